/*
 * Supplies the table model for the follow-category list, with four columns: a selection flag, the
 * nature label, the category label, and the row's own entity in the last column. Each label falls
 * back to its default text when the stored label is null or blank. The two label columns map to
 * FollowCategory attributes through getColumnAttribute. Deleting the selected rows passes all of
 * them to the follow-category service in one batch call.
 */
package com.galmelia.home.client.manager.category.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.entity.category.FollowCategory;

import java.util.List;

public class TableManagerModelFollowCategory extends AbstractTable<FollowCategory> {

    public TableManagerModelFollowCategory() {
        // The header order must match the column switch in getValueAt. The index pair 0 and 3
        // names the selection column and the entity column.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("nature"),
                    MessageFactory.getMessageService().getBundleStructure("category"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 3});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // getEntities turns the selected row indexes into entities before the batch removal. A
            // service failure is shown to the user as a message and is not rethrown.
            CategoryFactory.getFollowCategoryService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableManagerModelFollowCategory.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowCategory followCategory, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // The trim means a label made only of spaces counts as empty, so the default label
                // is shown instead.
                if (followCategory.getEntitledNature() == null || followCategory.getEntitledNature().trim().isEmpty()) {
                    value = followCategory.getEntitledNatureDefault();
                } else {
                    value = followCategory.getEntitledNature();
                }
                break;
            case 2:
                if (followCategory.getEntitledCategory() == null || followCategory.getEntitledCategory().trim().isEmpty()) {
                    value = followCategory.getEntitledCategoryDefault();
                } else {
                    value = followCategory.getEntitledCategory();
                }
                break;
            case 3:
                // The whole entity is returned rather than a label, so the action column's cell
                // gets the object it works on.
                value = followCategory;
                break;
            // Any index outside 0 to 3 shows an empty string.
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // The selection and action columns, 0 and 3, have no attribute of their own and fall
        // through to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowCategory.Attribute.ENTITLED_NATURE;
            case 2:
                return FollowCategory.Attribute.ENTITLED_CATEGORY;
            default:
                return FollowCategory.Attribute.EMPTY;
        }
    }
}
