/*
 * Supplies a ten-column table of ElementShoppingList entries: selection, item image, item label
 * with brand, sub-category label, tier, count, average price, average promo, total and the action
 * cell. Each cell is derived from the row entity in getValueAt, with an empty string when a linked
 * item, sub-category or tier is missing. getColumnClass gives the image column its own class. No
 * delete or column attribute hook is overridden here, so those come from AbstractTable as is.
 */
package com.galmelia.home.client.shoppinglist.shoppinglist.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;

import java.util.Locale;

public class TableModelPanelHomeShoppingList extends AbstractTable<ElementShoppingList> {

    public TableModelPanelHomeShoppingList() {
        super(new String[]{MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("image"),
                    MessageFactory.getMessageService().getBundleStructure("item"),
                    MessageFactory.getMessageService().getBundleStructure("sub.category"),
                    MessageFactory.getMessageService().getBundleStructure("tier"),
                    MessageFactory.getMessageService().getBundleStructure("nb"),
                    MessageFactory.getMessageService().getBundleStructure("price"),
                    MessageFactory.getMessageService().getBundleStructure("promo"),
                    MessageFactory.getMessageService().getBundleStructure("amount.total"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")
                }, new Integer[]{0, 9}
        );
    }

    @Override
    protected Object getValueAt(ElementShoppingList object, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // Without an item the value stays null rather than "", unlike the text columns.
                if (object.getItem() != null) {
                    value = object.getItem().getImage();
                }
                break;
            case 2:
                if (object.getItem() != null) {
                    // Label and brand are joined by one space, each passed through formatString
                    // first.
                    value = ToolsClient.getInstance().formatString(object.getItem().getEntitled()) + " " + ToolsClient.getInstance().formatString(object.getItem().getBrand());
                } else {
                    value = "";
                }
                break;
            case 3:
                // The sub-category needs a locale entry to show anything; a blank entitled on it,
                // for example " ", falls back to getEntitled with the JVM default locale.
                if (object.getSubCategory() != null && object.getSubCategory().getLocale() != null) {
                    if (object.getSubCategory().getLocale().getEntitled() != null && !object.getSubCategory().getLocale().getEntitled().trim().isEmpty()) {
                        value = object.getSubCategory().getLocale().getEntitled();
                    } else {
                        value = object.getSubCategory().getLocale().getEntitled(Locale.getDefault());
                    }
                } else {
                    value = "";
                }
                break;
            case 4:
                if (object.getTier() != null) {
                    value = ToolsClient.getInstance().formatString(object.getTier().getTierName());
                } else {
                    value = "";
                }
                break;
            case 5:
                // The count is converted to text, not formatted as an amount.
                value = ToolsCommon.getInstance().convertToString(object.getNb());
                break;
            case 6:
                value = ToolsClient.getInstance().formatDoubleAmount(object.getAmountPriceAvg());
                break;
            case 7:
                value = ToolsClient.getInstance().formatDoubleAmount(object.getAmountPromoAvg());
                break;
            case 8:
                value = ToolsClient.getInstance().formatDoubleAmount(object.getAmountTotal());
                break;
            case 9:
                value = object;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public Class getColumnClass(int c) {
        switch (c) {
            case 1:
                // Column 1 reports byte[] so the table chooses this column's renderer by that
                // class; every other column keeps the base class answer.
                return byte[].class;
            default:
                return super.getColumnClass(c);
        }
    }
}
