/*
 * Backs the contact follow-up table with twelve localized headers, one display value per
 * FollowContact column, a column-to-attribute map, and bulk deletion through the follow-contact
 * service. Column 0 is the selection flag and column 11 carries the entity for the action cell.
 * Column 1 holds the photo, which getColumnClass declares as byte[]. The header order and the
 * switches in getValueAt, getColumnAttribute and getColumnClass share one index scheme, so adding
 * or moving a column means updating all four.
 */
package com.galmelia.home.client.contact.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.contact.ContactFactory;
import com.galmelia.home.entity.contact.FollowContact;

import java.util.List;

public class TableModelFollowContact extends AbstractTable<FollowContact> {

    public TableModelFollowContact() {
        // Header order fixes the column indexes used below. The second array gives the superclass
        // columns 0 and 11, the selection and action columns.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("photo"),
                    MessageFactory.getMessageService().getBundleStructure("last.name"),
                    MessageFactory.getMessageService().getBundleStructure("first.name"),
                    MessageFactory.getMessageService().getBundleStructure("tier"),
                    MessageFactory.getMessageService().getBundleStructure("profession"),
                    MessageFactory.getMessageService().getBundleStructure("date.birth"),
                    MessageFactory.getMessageService().getBundleStructure("city"),
                    MessageFactory.getMessageService().getBundleStructure("phone"),
                    MessageFactory.getMessageService().getBundleStructure("gsm"),
                    MessageFactory.getMessageService().getBundleStructure("email"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 11});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        // Selected row indexes become entities that are removed in one service call. A failure is
        // shown under "error.remove" and swallowed, so the caller never sees an exception.
        try {
            ContactFactory.getFollowContactService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowContact.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowContact followContact, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                value = followContact.getPhoto();
                break;
            case 2:
                value = followContact.getLastName();
                break;
            case 3:
                value = followContact.getFirstName();
                break;
            case 4:
                // Shows the tier name and tier city joined by one space, each passed through
                // formatString first; a tier "North" in "Lyon" gives "North Lyon".
                value = ToolsClient.getInstance().formatString(followContact.getTierName()) + " " + ToolsClient.getInstance().formatString(followContact.getTierCity());
                break;
            case 5:
                value = followContact.getProfession();
                break;
            case 6:
                value = ToolsClient.getInstance().formatDate(followContact.getDateBirth());
                break;
            case 7:
                value = followContact.getCity();
                break;
            case 8:
                value = followContact.getPhone();
                break;
            case 9:
                value = followContact.getGsm();
                break;
            case 10:
                value = followContact.getEmail();
                break;
            case 11:
                // The action column gets the whole entity, so the editor cell there can act on
                // this row.
                value = followContact;
                break;
            default:
                // Any index outside 0 to 11 yields an empty string.
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Only columns 2 to 10 have an attribute, and the selection, photo and action columns fall
        // to EMPTY. Column 4 maps to TIER_NAME alone, though its cell also shows the city.
        switch (columnIndex) {
            case 2:
                return FollowContact.Attribute.LAST_NAME;
            case 3:
                return FollowContact.Attribute.FIRST_NAME;
            case 4:
                return FollowContact.Attribute.TIER_NAME;
            case 5:
                return FollowContact.Attribute.PROFESSION;
            case 6:
                return FollowContact.Attribute.DATE_BIRTH;
            case 7:
                return FollowContact.Attribute.CITY;
            case 8:
                return FollowContact.Attribute.PHONE;
            case 9:
                return FollowContact.Attribute.GSM;
            case 10:
                return FollowContact.Attribute.EMAIL;
            default:
                return FollowContact.Attribute.EMPTY;
        }
    }

    @Override
    public Class getColumnClass(int c) {
        // JTable chooses a cell renderer by column class, so the photo column reports byte[] to
        // reach a renderer registered for that type. Every other column keeps the superclass's
        // answer.
        switch (c) {
            case 1:
                return byte[].class;
            default:
                return super.getColumnClass(c);
        }
    }
}
