/*
 * Backs the budget follow-up table: it builds twelve localized column headers, turns each
 * FollowBudget row into display values, maps columns to entity attributes, and deletes selected
 * rows through the budget service. Column 0 holds the row's selection flag and column 11 holds the
 * entity itself for the action cell. The indexes used in getValueAt and getColumnAttribute must
 * stay in step with the header array. The two amount headers come from keys given to the protected
 * constructor, so a subclass can relabel them without touching the rest of the mapping.
 */
package com.galmelia.home.client.budget.budget.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.budget.budget.model.ModelBudgetPartType;
import com.galmelia.home.client.service.budget.BudgetFactory;
import com.galmelia.home.entity.budget.FollowBudget;

import java.util.List;

public class TableModelFollowBudget extends AbstractTable<FollowBudget> {

    /**
     * Uses the keys "budgeting" and "real" for the budgeted and real amount headers; the SARL
     * edition subclass passes its own keys through the protected constructor instead.
     */
    public TableModelFollowBudget() {
        this("budgeting", "real");
    }

    /**
     * @param budgeting the key of the title of the budgeted amount column
     * @param real the key of the title of the real amount column
     */
    protected TableModelFollowBudget(String budgeting, String real) {
        // Header order fixes the column indexes used below: 0 select, 1 type, 2 theme, 3 nature, 4
        // category, 5 sub-category, 6 from, 7 to, 8 budgeted, 9 real, 10 gap, 11 action. The
        // second array gives the superclass columns 0 and 11, the selection and action columns.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("type"),
                    MessageFactory.getMessageService().getBundleStructure("theme"),
                    MessageFactory.getMessageService().getBundleStructure("nature"),
                    MessageFactory.getMessageService().getBundleStructure("category"),
                    MessageFactory.getMessageService().getBundleStructure("sub.category"),
                    MessageFactory.getMessageService().getBundleStructure("from"),
                    MessageFactory.getMessageService().getBundleStructure("to"),
                    MessageFactory.getMessageService().getBundleStructure(budgeting),
                    MessageFactory.getMessageService().getBundleStructure(real),
                    MessageFactory.getMessageService().getBundleStructure("gap"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 11});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        // The selected row indexes are turned into entities and removed in one service call. An
        // ErrorException is shown to the user under the "error.remove" key and is not rethrown, so
        // the caller carries on as if nothing failed.
        try {
            BudgetFactory.getFollowBudgetService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowBudget.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowBudget followBudget, int rowIndex, int columnIndex) {
        Object value = null;
        // Any index outside 0 to 11 falls to the default branch and yields an empty string rather
        // than null.
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // The part type is shown as the text ModelBudgetPartType gives for it, not as the
                // raw stored value.
                value = ModelBudgetPartType.getInstance().getString(followBudget.getPartType());
                break;
            case 2:
                value = followBudget.getEntitledTheme();
                break;
            case 3:
                // A nature that is null or only blanks falls back to the default label; for
                // example "  " trims to empty, so getEntitledNatureDefault is shown. Columns 4 and
                // 5 apply the same rule to category and sub-category.
                if (followBudget.getEntitledNature() == null || followBudget.getEntitledNature().trim().isEmpty()) {
                    value = followBudget.getEntitledNatureDefault();
                } else {
                    value = followBudget.getEntitledNature();
                }
                break;
            case 4:
                if (followBudget.getEntitledCategory() == null || followBudget.getEntitledCategory().trim().isEmpty()) {
                    value = followBudget.getEntitledCategoryDefault();
                } else {
                    value = followBudget.getEntitledCategory();
                }
                break;
            case 5:
                if (followBudget.getEntitledSubCategory() == null || followBudget.getEntitledSubCategory().trim().isEmpty()) {
                    value = followBudget.getEntitledSubCategoryDefault();
                } else {
                    value = followBudget.getEntitledSubCategory();
                }
                break;
            case 6:
                // Both dates and the three amounts in columns 8 to 10 go through ToolsClient
                // formatting before they reach the table.
                value = ToolsClient.getInstance().formatDate(followBudget.getDateFrom());
                break;
            case 7:
                value = ToolsClient.getInstance().formatDate(followBudget.getDateTo());
                break;
            case 8:
                value = ToolsClient.getInstance().formatDoubleAmount(followBudget.getAmountBudget());
                break;
            case 9:
                value = ToolsClient.getInstance().formatDoubleAmount(followBudget.getAmountReal());
                break;
            case 10:
                value = ToolsClient.getInstance().formatDoubleAmount(followBudget.getAmountGap());
                break;
            case 11:
                // The action column gets the whole entity, so the editor cell in that column can
                // act on this row's record.
                value = followBudget;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Columns without an entity attribute map to EMPTY: this covers 0 (selection), 11 (action)
        // and any other index.
        switch (columnIndex) {
            case 1:
                return FollowBudget.Attribute.PART_TYPE;
            case 2:
                return FollowBudget.Attribute.ENTITLED_THEME;
            case 3:
                return FollowBudget.Attribute.ENTITLED_NATURE;
            case 4:
                return FollowBudget.Attribute.ENTITLED_CATEGORY;
            case 5:
                return FollowBudget.Attribute.ENTITLED_SUB_CATEGORY;
            case 6:
                return FollowBudget.Attribute.DATE_FROM;
            case 7:
                return FollowBudget.Attribute.DATE_TO;
            case 8:
                return FollowBudget.Attribute.AMOUNT_BUDGET;
            case 9:
                return FollowBudget.Attribute.AMOUNT_REAL;
            case 10:
                return FollowBudget.Attribute.AMOUNT_GAP;
            default:
                return FollowBudget.Attribute.EMPTY;
        }
    }
}
