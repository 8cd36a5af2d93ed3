/*
 * Adapts a list of FollowTier entities to a 14-column table: a selection column, the tier's name,
 * logo and contact fields, and an action column holding the entity itself. The constructor fixes
 * the headers from message bundle keys, getValueAt reads each cell from the row's entity,
 * getColumnAttribute names the entity attribute behind each data column and getColumnClass marks
 * the logo column as bytes. Deleting selected rows goes through persistDeleteList, which hands the
 * matching entities to the follow-tier service.
 */
package com.galmelia.home.client.tier.tier.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.tier.FollowTier;

import java.util.List;

public class TableModelFollowTier extends AbstractTable<FollowTier> {

    public TableModelFollowTier() {
        // Header order must match the column indexes used in getValueAt and getColumnAttribute;
        // the second array passes indexes 0 and 13, the selection and action columns, to
        // AbstractTable.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("tier"),
                    MessageFactory.getMessageService().getBundleStructure("logo"),
                    MessageFactory.getMessageService().getBundleStructure("address"),
                    MessageFactory.getMessageService().getBundleStructure("address+"),
                    MessageFactory.getMessageService().getBundleStructure("postal.code"),
                    MessageFactory.getMessageService().getBundleStructure("city"),
                    MessageFactory.getMessageService().getBundleStructure("country"),
                    MessageFactory.getMessageService().getBundleStructure("phone"),
                    MessageFactory.getMessageService().getBundleStructure("gsm"),
                    MessageFactory.getMessageService().getBundleStructure("fax"),
                    MessageFactory.getMessageService().getBundleStructure("email"),
                    MessageFactory.getMessageService().getBundleStructure("web.site"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 13});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        // The selected indexes are turned into entities by getEntities and removed in one service
        // call; an ErrorException is shown to the user under the error.remove key and is not
        // rethrown, so it never reaches the caller.
        try {
            TierFactory.getFollowTierService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowTier.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowTier followTier, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            // Column 0 reports whether the row is selected, read from AbstractTable's state for
            // rowIndex rather than from the entity.
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                value = followTier.getTierName();
                break;
            case 2:
                value = followTier.getLogo();
                break;
            case 3:
                value = followTier.getAddress();
                break;
            case 4:
                value = followTier.getComplement();
                break;
            case 5:
                // The postal code is shown through ToolsClient's formatting, while
                // getColumnAttribute still names the raw POSTAL_CODE attribute for the same
                // column.
                value = ToolsClient.getInstance().formatPostalCode(followTier.getPostalCode());
                break;
            case 6:
                value = followTier.getCity();
                break;
            case 7:
                value = followTier.getCountry();
                break;
            case 8:
                value = followTier.getPhone();
                break;
            case 9:
                value = followTier.getGsm();
                break;
            case 10:
                value = followTier.getFax();
                break;
            case 11:
                value = followTier.getEmail();
                break;
            case 12:
                value = followTier.getWebSite();
                break;
            case 13:
                // Column 13 returns the whole entity rather than one of its fields.
                value = followTier;
                break;
            default:
                // Any index outside 0 to 13 yields an empty string instead of null.
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Only data columns 1 to 12 map to attributes; column 0, column 13 and any other index
        // give EMPTY, so getColumnAttribute(13) returns FollowTier.Attribute.EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowTier.Attribute.TIER_NAME;
            case 2:
                return FollowTier.Attribute.LOGO;
            case 3:
                return FollowTier.Attribute.ADDRESS;
            case 4:
                return FollowTier.Attribute.COMPLEMENT;
            case 5:
                return FollowTier.Attribute.POSTAL_CODE;
            case 6:
                return FollowTier.Attribute.CITY;
            case 7:
                return FollowTier.Attribute.COUNTRY;
            case 8:
                return FollowTier.Attribute.PHONE;
            case 9:
                return FollowTier.Attribute.GSM;
            case 10:
                return FollowTier.Attribute.FAX;
            case 11:
                return FollowTier.Attribute.EMAIL;
            case 12:
                return FollowTier.Attribute.WEBSITE;
            default:
                return FollowTier.Attribute.EMPTY;
        }
    }

    @Override
    public Class getColumnClass(int c) {
        // Column 2 declares byte[] since getValueAt puts the logo there; every other column keeps
        // the class AbstractTable gives.
        switch (c) {
            case 2:
                return byte[].class;
            default:
                return super.getColumnClass(c);
        }
    }
}
