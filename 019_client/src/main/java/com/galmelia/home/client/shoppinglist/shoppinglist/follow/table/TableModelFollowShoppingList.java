/*
 * Supplies a six-column table of FollowShoppingList rows: selection, list number, formatted date,
 * formatted total, an actived check box and the action cell. Unlike the other columns, a write to
 * the actived column is first sent to the follow shopping list service and only then copied onto
 * the row entity and redrawn; other writes go to the base table. Deleting selected rows sends
 * their entities to the same service in one removes call.
 */
package com.galmelia.home.client.shoppinglist.shoppinglist.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.shoppinglist.ShoppingListFactory;
import com.galmelia.home.entity.shoppinglist.FollowShoppingList;

import java.util.List;

public class TableModelFollowShoppingList extends AbstractTable<FollowShoppingList> {

    public TableModelFollowShoppingList() {
        // Column 4 is listed next to the selection and action columns 0 and 5; it is the column
        // whose writes setValueAt handles itself.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("number.list"),
                    MessageFactory.getMessageService().getBundleStructure("date"),
                    MessageFactory.getMessageService().getBundleStructure("budget.total"),
                    MessageFactory.getMessageService().getBundleStructure("actived"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 4, 5});
    }

    /**
     * The check box of the column actived activates the shopping list (its ticket is shown) or
     * deactivates it.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (columnIndex == 4) {
            try {
                // The service is called before the local flag changes, so if it throws, the row
                // keeps its old value and the cell is not redrawn.
                ShoppingListFactory.getFollowShoppingListService().activated(getValueAt(rowIndex));
                // The new value is cast to Boolean without a check, so only Boolean values are
                // expected in this column.
                getValueAt(rowIndex).setActived((Boolean) value);
                fireTableCellUpdated(rowIndex, columnIndex);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.save", TableModelFollowShoppingList.class, ex);
            }
        } else {
            // Other columns, such as the selection column 0, are left to the base class.
            super.setValueAt(value, rowIndex, columnIndex);
        }
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            ShoppingListFactory.getFollowShoppingListService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowShoppingList.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowShoppingList followShoppingList, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                value = followShoppingList.getNumberList();
                break;
            case 2:
                value = ToolsClient.getInstance().formatDate(followShoppingList.getDate());
                break;
            case 3:
                // The total is shown through formatDoubleAmount, while getColumnAttribute still
                // ties this column to AMOUNT_TOTAL.
                value = ToolsClient.getInstance().formatDoubleAmount(followShoppingList.getAmountTotal());
                break;
            case 4:
                // Kept as a Boolean so the column can show the check box.
                value = followShoppingList.isActived();
                break;
            case 5:
                value = followShoppingList;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        switch (columnIndex) {
            case 1:
                return FollowShoppingList.Attribute.NUMBER_LIST;
            case 2:
                return FollowShoppingList.Attribute.DATE;
            case 3:
                return FollowShoppingList.Attribute.AMOUNT_TOTAL;
            case 4:
                return FollowShoppingList.Attribute.ACTIVED;
            default:
                return FollowShoppingList.Attribute.EMPTY;
        }
    }
}
