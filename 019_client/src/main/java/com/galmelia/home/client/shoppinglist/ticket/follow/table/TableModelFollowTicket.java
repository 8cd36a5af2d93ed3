/*
 * Builds a six-column table model over FollowTicket rows: a selection column, the tiers with city,
 * the list number, the formatted total amount, the formatted date and an action column. The
 * constructor passes localized headers and the column indices 0 and 5 (the selection and action
 * columns) to AbstractTable. getValueAt renders each cell from the row object. getColumnAttribute
 * maps each column to a FollowTicket attribute, with the selection, action and any unknown column
 * mapped to EMPTY.
 */
package com.galmelia.home.client.shoppinglist.ticket.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.entity.ticket.FollowTicket;

public class TableModelFollowTicket extends AbstractTable<FollowTicket> {

    public TableModelFollowTicket() {
        super(new String[]{MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("tiers"),
                    MessageFactory.getMessageService().getBundleStructure("number.list"),
                    MessageFactory.getMessageService().getBundleStructure("budget.total"),
                    MessageFactory.getMessageService().getBundleStructure("date"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")
                }, new Integer[]{0, 5}
        );
    }

    @Override
    protected Object getValueAt(FollowTicket object, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                // The selection state is kept by the base class per row index, not read from the
                // FollowTicket.
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // Both parts are joined with one space, so when both format to empty the value is
                // " ", which the trim below reduces to "" so the "n.d" label is shown.
                value = ToolsClient.getInstance().formatString(object.getTiers()) + " " + ToolsClient.getInstance().formatString(object.getTiersCity());
                if (value.toString().trim().equals("")) {
                    value = MessageFactory.getMessageService().getBundleStructure("n.d");
                }
                break;
            case 2:
                value = object.getNumberList();
                break;
            case 3:
                value = ToolsClient.getInstance().formatDoubleAmount(object.getAmountTotal());
                break;
            case 4:
                value = ToolsClient.getInstance().formatDate(object.getDateShoppingList());
                break;
            case 5:
                // The action column gets the whole FollowTicket rather than a derived value.
                value = object;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Column 0, column 5 and any index above 5 all resolve to EMPTY.
        FollowTicket.Attribute attribute = FollowTicket.Attribute.EMPTY;
        switch (columnIndex) {
            case 0:
                attribute = FollowTicket.Attribute.EMPTY;
                break;
            case 1:
                attribute = FollowTicket.Attribute.TIERS;
                break;
            case 2:
                attribute = FollowTicket.Attribute.NUMBER_LIST;
                break;
            case 3:
                attribute = FollowTicket.Attribute.AMOUNT_TOTAL;
                break;
            case 4:
                attribute = FollowTicket.Attribute.DATE_SHOPPING_LIST;
                break;
            default:
                attribute = FollowTicket.Attribute.EMPTY;
                break;
        }
        return attribute;

    }
}
