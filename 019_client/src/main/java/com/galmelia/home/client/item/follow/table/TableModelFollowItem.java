/*
 * Lists item follow-up records in a twelve-column table: selection, image, item, brand, tier,
 * quantity, price statistics, sub-category and action. getValueAt formats each FollowItem into
 * cell values. getColumnAttribute maps the data columns to entity attributes. getColumnClass
 * reports the image column as byte data. persistDeleteList removes the selected rows through the
 * item service and shows an error message when removal fails.
 */
package com.galmelia.home.client.item.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.item.model.ModelUnitType;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.entity.item.FollowItem;

import java.util.List;

public class TableModelFollowItem extends AbstractTable<FollowItem> {

    public TableModelFollowItem() {
        // The twelve labels, indexes 0 to 11, match the getValueAt cases. The integer array lists
        // 0 and 11, the selection and action columns.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("image"),
                    MessageFactory.getMessageService().getBundleStructure("item"),
                    MessageFactory.getMessageService().getBundleStructure("brand"),
                    MessageFactory.getMessageService().getBundleStructure("tiers"),
                    MessageFactory.getMessageService().getBundleStructure("quantity"),
                    MessageFactory.getMessageService().getBundleStructure("price.avg"),
                    MessageFactory.getMessageService().getBundleStructure("price.min"),
                    MessageFactory.getMessageService().getBundleStructure("price.max"),
                    MessageFactory.getMessageService().getBundleStructure("promo.avg"),
                    MessageFactory.getMessageService().getBundleStructure("sub.category"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 11});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The selected row indexes are turned into entities and removed together in one
            // service call.
            ItemFactory.getFollowItemService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            // An ErrorException is reported under "error.remove" and not rethrown.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowItem.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowItem followItem, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // The image value is returned unformatted. getColumnClass declares this column as
                // byte[].
                value = followItem.getImage();
                break;
            case 2:
                value = followItem.getItem();
                break;
            case 3:
                value = followItem.getBrand();
                break;
            case 4:
                // The tier name and city are joined with a space, each passed through
                // formatString.
                value = ToolsClient.getInstance().formatString(followItem.getTiers()) + " " + ToolsClient.getInstance().formatString(followItem.getTiersCity());
                break;
            case 5:
                // The quantity is shown with its unit label; for example 3 plus the label for its
                // unit gives "3 " followed by that label.
                value = ToolsCommon.getInstance().convertToString(followItem.getQuantity()) + " " + ModelUnitType.getInstance().getString(followItem.getUnit());
                break;
            case 6:
                value = ToolsClient.getInstance().formatDoubleAmount(followItem.getAmountPriceAvg());
                break;
            case 7:
                value = ToolsClient.getInstance().formatDoubleAmount(followItem.getAmountPriceMin());
                break;
            case 8:
                value = ToolsClient.getInstance().formatDoubleAmount(followItem.getAmountPriceMax());
                break;
            case 9:
                value = ToolsClient.getInstance().formatDoubleAmount(followItem.getAmountPromoAvg());
                break;
            case 10:
                // A null or blank localized sub-category falls back to the default label.
                if (followItem.getEntitledSubCategory() == null || followItem.getEntitledSubCategory().trim().isEmpty()) {
                    value = followItem.getEntitledSubCategoryDefault();
                } else {
                    value = followItem.getEntitledSubCategory();
                }
                break;
            case 11:
                // The action column returns the entity itself.
                value = followItem;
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
                return FollowItem.Attribute.IMAGE;
            case 2:
                return FollowItem.Attribute.ITEM;
            case 3:
                return FollowItem.Attribute.BRAND;
            case 4:
                // Column 4 maps only to TIERS even though the cell also shows the city.
                return FollowItem.Attribute.TIERS;
            case 5:
                return FollowItem.Attribute.QUANTITY;
            case 6:
                return FollowItem.Attribute.AMOUNT_PRICE_AVG;
            case 7:
                return FollowItem.Attribute.AMOUNT_PRICE_MIN;
            case 8:
                return FollowItem.Attribute.AMOUNT_PRICE_MAX;
            case 9:
                return FollowItem.Attribute.AMOUNT_PROMO_AVG;
            case 10:
                return FollowItem.Attribute.ENTITLED_SUB_CATEGORY;
            // Columns 0 and 11 and any unknown index map to EMPTY.
            default:
                return FollowItem.Attribute.EMPTY;
        }
    }

    @Override
    public Class getColumnClass(int c) {
        // Only column 1 is overridden, to byte[].class, so anything asking this model for column
        // types sees the image as raw bytes. Every other column keeps the base class answer.
        switch (c) {
            case 1:
                return byte[].class;
            default:
                return super.getColumnClass(c);
        }
    }
}
