/*
 * Adapts a list of FollowVat entities to a six-column table: selection, label, designation,
 * country, rate and an action column holding the entity. Text columns fall back to the entity's
 * default value when its own is empty, the rate is formatted as a percentage, and
 * getColumnAttribute names the attribute behind each data column. persistDeleteList removes the
 * selected rows' entities through the follow-VAT service and shows any ErrorException.
 */
package com.galmelia.home.client.vat.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.vat.VatFactory;
import com.galmelia.home.entity.vat.FollowVat;

import java.util.List;

public class TableModelFollowVat extends AbstractTable<FollowVat> {

    public TableModelFollowVat() {
        // Indexes 0 and 5 in the second array are the selection and action columns; header order
        // must match getValueAt.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("entitled"),
                    MessageFactory.getMessageService().getBundleStructure("designation"),
                    MessageFactory.getMessageService().getBundleStructure("country"),
                    MessageFactory.getMessageService().getBundleStructure("vat.rate"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 5});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        // A failing removal is shown under the error.remove key and does not propagate.
        try {
            VatFactory.getFollowVatService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowVat.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowVat followVat, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // A null or blank label falls back to the default: an entitled of "  " trims to
                // empty, so getEntitledDefault is shown; columns 2 and 3 follow the same rule.
                if (followVat.getEntitled() == null || followVat.getEntitled().trim().isEmpty()) {
                    value = followVat.getEntitledDefault();
                } else {
                    value = followVat.getEntitled();
                }
                break;
            case 2:
                if (followVat.getDesignation() == null || followVat.getDesignation().trim().isEmpty()) {
                    value = followVat.getDesignationDefault();
                } else {
                    value = followVat.getDesignation();
                }
                break;
            case 3:
                if (followVat.getCountry() == null || followVat.getCountry().trim().isEmpty()) {
                    value = followVat.getCountryDefault();
                } else {
                    value = followVat.getCountry();
                }
                break;
            case 4:
                // The numeric rate becomes percentage text through ToolsClient, so this cell holds
                // a formatted string.
                value = ToolsClient.getInstance().formatPourcent(followVat.getRate());
                break;
            case 5:
                value = followVat;
                break;
            default:
                // Indexes beyond 5 show an empty string.
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Columns 0, 5 and any other index give EMPTY; for columns 1 to 3 the attribute is the
        // entity's own field even when the cell shows its default.
        switch (columnIndex) {
            case 1:
                return FollowVat.Attribute.ENTITLED;
            case 2:
                return FollowVat.Attribute.DESIGNATION;
            case 3:
                return FollowVat.Attribute.COUNTRY;
            case 4:
                return FollowVat.Attribute.RATE;
            default:
                return FollowVat.Attribute.EMPTY;
        }
    }
}
