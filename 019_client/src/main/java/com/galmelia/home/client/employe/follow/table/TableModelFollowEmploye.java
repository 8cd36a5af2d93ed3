/*
 * Table model for the employe follow list, with twelve columns: selection flag, photo, last and
 * first name, post, three dates, gross pay, phone, email, and the action column holding the row
 * entity. getValueAt returns dates and pay as text formatted by ToolsClient. getColumnAttribute
 * maps each data column to a FollowTier attribute. getColumnClass types the photo column as
 * byte[], so the byte[] renderer set by the follow panel draws it. persistDeleteList removes the
 * selected rows through the tier service.
 */
package com.galmelia.home.client.employe.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.tier.FollowTier;

import java.util.List;

public class TableModelFollowEmploye extends AbstractTable<FollowTier> {

    public TableModelFollowEmploye() {
        // The header order fixes the indices used by getValueAt, getColumnAttribute and
        // getColumnClass. The trailing {0, 11} are the select and action column indices, so adding
        // a column shifts both.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("photo"),
                    MessageFactory.getMessageService().getBundleStructure("last.name"),
                    MessageFactory.getMessageService().getBundleStructure("first.name"),
                    MessageFactory.getMessageService().getBundleStructure("post"),
                    MessageFactory.getMessageService().getBundleStructure("date.birth"),
                    MessageFactory.getMessageService().getBundleStructure("date.entry"),
                    MessageFactory.getMessageService().getBundleStructure("date.exit"),
                    MessageFactory.getMessageService().getBundleStructure("gross.pay"),
                    MessageFactory.getMessageService().getBundleStructure("phone"),
                    MessageFactory.getMessageService().getBundleStructure("email"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 11});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The selected indices become entities in the superclass and are removed in one
            // service call. A failure is shown in a dialog and not rethrown.
            TierFactory.getFollowTierService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowEmploye.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowTier followTier, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // Raw logo bytes; getColumnClass declares column 1 as byte[] to match.
                value = followTier.getLogo();
                break;
            case 2:
                value = followTier.getLastName();
                break;
            case 3:
                value = followTier.getFirstName();
                break;
            case 4:
                value = followTier.getPost();
                break;
            case 5:
                // The three date columns hold formatted strings, not Date objects.
                value = ToolsClient.getInstance().formatDate(followTier.getDateBirth());
                break;
            case 6:
                value = ToolsClient.getInstance().formatDate(followTier.getDateEntry());
                break;
            case 7:
                value = ToolsClient.getInstance().formatDate(followTier.getDateExit());
                break;
            case 8:
                // Gross pay goes through the amount formatter and is returned as display text.
                value = ToolsClient.getInstance().formatDoubleAmount(followTier.getGrossPay());
                break;
            case 9:
                value = followTier.getPhone();
                break;
            case 10:
                value = followTier.getEmail();
                break;
            case 11:
                // The action column receives the entity itself.
                value = followTier;
                break;
            default:
                // Indices above 11 give an empty string.
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Columns 1 to 10 each map to their own attribute; 0, 11 and any other index map to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowTier.Attribute.LOGO;
            case 2:
                return FollowTier.Attribute.LAST_NAME;
            case 3:
                return FollowTier.Attribute.FIRST_NAME;
            case 4:
                return FollowTier.Attribute.POST;
            case 5:
                return FollowTier.Attribute.DATE_BIRTH;
            case 6:
                return FollowTier.Attribute.DATE_ENTRY;
            case 7:
                return FollowTier.Attribute.DATE_EXIT;
            case 8:
                return FollowTier.Attribute.GROSS_PAY;
            case 9:
                return FollowTier.Attribute.PHONE;
            case 10:
                return FollowTier.Attribute.EMAIL;
            default:
                return FollowTier.Attribute.EMPTY;
        }
    }

    @Override
    public Class getColumnClass(int c) {
        // Only column 1 is typed byte[]; every other column keeps the class reported by the
        // superclass.
        switch (c) {
            case 1:
                return byte[].class;
            default:
                return super.getColumnClass(c);
        }
    }
}
