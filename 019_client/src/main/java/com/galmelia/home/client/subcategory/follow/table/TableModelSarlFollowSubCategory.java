/*
 * Supplies a seven-column table of FollowSubCategory rows showing the category accountant number
 * and label, then the sub-category accountant number and its first and second labels, between the
 * selection and action columns. Numbers are converted to text and formatted; each label column
 * falls back to its default text when the own text is null, empty or blank. getColumnAttribute
 * gives columns 1 to 5 their matching entity attribute, and persistDeleteList passes the selected
 * entities to the follow sub-category service in one removes call.
 */
package com.galmelia.home.client.subcategory.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.entity.subcategory.FollowSubCategory;

import java.util.List;

public class TableModelSarlFollowSubCategory extends AbstractTable<FollowSubCategory> {

    public TableModelSarlFollowSubCategory() {
        // The n.accountant header appears twice: column 1 shows the category number and column 3
        // the sub-category number, so the two differ only by position; indexes 0 and 6 are the
        // selection and action columns.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("n.accountant"),
                    MessageFactory.getMessageService().getBundleStructure("category"),
                    MessageFactory.getMessageService().getBundleStructure("n.accountant"),
                    MessageFactory.getMessageService().getBundleStructure("entitled.first"),
                    MessageFactory.getMessageService().getBundleStructure("entitled.second"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 6});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            SubCategoryFactory.getFollowSubCategoryService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            // The error is shown and not rethrown.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelSarlFollowSubCategory.class, ex);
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
                // Column 1 uses getnAccountantCategory while column 3 uses getnAccountant;
                // getColumnAttribute maps them to N_ACCOUNTANT_CATEGORY and N_ACCOUNTANT in the
                // same order.
                value = ToolsClient.getInstance().formatString(ToolsCommon.getInstance().convertToString(followSubCategory.getnAccountantCategory()));
                break;
            case 2:
                if (followSubCategory.getEntitledCategory() == null || followSubCategory.getEntitledCategory().trim().isEmpty()) {
                    value = followSubCategory.getEntitledCategoryDefault();
                } else {
                    value = followSubCategory.getEntitledCategory();
                }
                break;
            case 3:
                value = ToolsClient.getInstance().formatString(ToolsCommon.getInstance().convertToString(followSubCategory.getnAccountant()));
                break;
            case 4:
                // The sub-category label sits under the entitled.first header; a blank own label
                // such as " " shows the default.
                if (followSubCategory.getEntitledSubCategory() == null || followSubCategory.getEntitledSubCategory().trim().isEmpty()) {
                    value = followSubCategory.getEntitledSubCategoryDefault();
                } else {
                    value = followSubCategory.getEntitledSubCategory();
                }
                break;
            case 5:
                // Second label with the same fallback, under the entitled.second header.
                if (followSubCategory.getEntitledSecondSubCategory() == null || followSubCategory.getEntitledSecondSubCategory().trim().isEmpty()) {
                    value = followSubCategory.getEntitledSecondSubCategoryDefault();
                } else {
                    value = followSubCategory.getEntitledSecondSubCategory();
                }
                break;
            case 6:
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
                return FollowSubCategory.Attribute.N_ACCOUNTANT_CATEGORY;
            case 2:
                return FollowSubCategory.Attribute.ENTITLED_CATEGORY;
            case 3:
                return FollowSubCategory.Attribute.N_ACCOUNTANT;
            case 4:
                return FollowSubCategory.Attribute.ENTITLED_SUB_CATEGORY;
            case 5:
                return FollowSubCategory.Attribute.ENTITLED_SECOND_SUB_CATEGORY;
            // Columns 0 and 6, and any other index, have no attribute.
            default:
                return FollowSubCategory.Attribute.EMPTY;
        }
    }
}
