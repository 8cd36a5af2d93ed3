/*
 * Table model for followed tiers with 15 columns: a selection flag at 0, thirteen tier fields at 1
 * to 13, and the row entity itself at 14 for the action cell. The header array, getValueAt,
 * getColumnAttribute and getColumnClass all rely on the same column numbers, so adding or moving a
 * column means changing all four together. Deleting the selected rows sends all of their entities
 * to the follow-tier service in one call.
 */
package com.galmelia.home.client.manager.tier.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.tier.FollowTier;

import java.util.List;

public class TableManagerModelFollowTier extends AbstractTable<FollowTier> {

    public TableManagerModelFollowTier() {
        // The position of each header sets its column index for the switches below. The Integer
        // array passes columns 0 and 14, the select and action columns, to the base constructor.
        super(
                new String[]{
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
                    MessageFactory.getMessageService().getBundleStructure("community"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")
                },
                new Integer[]{0, 14});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The selected row indexes are turned into entities by the base class, and all of them
            // go to a single removes call. A failure is shown as an "error.remove" message.
            TierFactory.getFollowTierService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableManagerModelFollowTier.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowTier entity, int rowIndex, int columnIndex) {
        Object value = null;

        switch (columnIndex) {

            case 0:
                // The checkbox state comes from the base class's row selection, not from the
                // entity.
                value = super.isSelectedRow(rowIndex);
                break;

            case 1:
                value = entity.getTierName();
                break;

            case 2:
                value = entity.getLogo();
                break;

            case 3:
                value = entity.getAddress();
                break;

            case 4:
                value = entity.getComplement();
                break;

            case 5:
                // The postal code is formatted for display rather than shown raw.
                value = ToolsClient.getInstance().formatPostalCode(entity.getPostalCode());
                break;

            case 6:
                value = entity.getCity();
                break;

            case 7:
                value = entity.getCountry();
                break;

            case 8:
                value = entity.getPhone();
                break;

            case 9:
                value = entity.getGsm();
                break;

            case 10:
                value = entity.getFax();
                break;

            case 11:
                value = entity.getEmail();
                break;

            case 12:
                value = entity.getWebSite();
                break;

            case 13:
                // The column headed "community" shows the entity's public flag.
                value = entity.isPublic();
                break;

            case 14:
                // The action column receives the whole entity as its value.
                value = entity;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        FollowTier.Attribute attribute = FollowTier.Attribute.EMPTY;
        switch (columnIndex) {
            case 0:
                return FollowTier.Attribute.EMPTY;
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
            case 13:
                return FollowTier.Attribute.IS_PUBLIC;
            default:
                return FollowTier.Attribute.EMPTY;
        }
    }

    @Override
    public Class getColumnClass(int c) {
        Class type = null;
        switch (c) {
            case 2:
                type = byte[].class;
                break;
            default:
                type = super.getColumnClass(c);
        }
        return type;
    }
}
