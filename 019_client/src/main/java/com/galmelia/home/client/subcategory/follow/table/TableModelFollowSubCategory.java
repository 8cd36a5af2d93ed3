/*
 * Supplies a five-column table of FollowSubCategory rows: selection, nature label, category label,
 * sub-category label and the action cell. For each of the three label columns getValueAt prefers
 * the entry's own text and falls back to its default text when the own text is null, empty or
 * blank. getColumnAttribute ties the same three columns to entity attributes, and
 * persistDeleteList hands the selected entities to the follow sub-category service in one removes
 * call.
 */
package com.galmelia.home.client.subcategory.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.entity.subcategory.FollowSubCategory;

import java.util.List;

public class TableModelFollowSubCategory extends AbstractTable<FollowSubCategory> {

    public TableModelFollowSubCategory() {
        // Header order must match the getValueAt and getColumnAttribute cases; indexes 0 and 4 are
        // the selection and action columns.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("nature"),
                    MessageFactory.getMessageService().getBundleStructure("category"),
                    MessageFactory.getMessageService().getBundleStructure("sub.category"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 4});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            SubCategoryFactory.getFollowSubCategoryService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            // The failure is shown through the message service and not rethrown.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowSubCategory.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowSubCategory followSubCategory, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // For example an own nature label of "   " trims to empty, so the default nature
                // label is shown instead.
                if (followSubCategory.getEntitledNature() == null || followSubCategory.getEntitledNature().trim().isEmpty()) {
                    value = followSubCategory.getEntitledNatureDefault();
                } else {
                    value = followSubCategory.getEntitledNature();
                }
                break;
            case 2:
                if (followSubCategory.getEntitledCategory() == null || followSubCategory.getEntitledCategory().trim().isEmpty()) {
                    value = followSubCategory.getEntitledCategoryDefault();
                } else {
                    value = followSubCategory.getEntitledCategory();
                }
                break;
            case 3:
                if (followSubCategory.getEntitledSubCategory() == null || followSubCategory.getEntitledSubCategory().trim().isEmpty()) {
                    value = followSubCategory.getEntitledSubCategoryDefault();
                } else {
                    value = followSubCategory.getEntitledSubCategory();
                }
                break;
            case 4:
                // The action column receives the whole entity.
                value = followSubCategory;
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
                return FollowSubCategory.Attribute.ENTITLED_NATURE;
            case 2:
                return FollowSubCategory.Attribute.ENTITLED_CATEGORY;
            case 3:
                return FollowSubCategory.Attribute.ENTITLED_SUB_CATEGORY;
            // Columns 0 and 4, and any index past 4, have no attribute and get EMPTY.
            default:
                return FollowSubCategory.Attribute.EMPTY;
        }
    }
}
