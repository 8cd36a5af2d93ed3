/*
 * Feeds a ten-column table of follow-income detail lines, each showing a theme, date, payer, total
 * amount and detail amount, plus a nature, category and sub-category. The constructor sets the
 * header order, getValueAt builds each cell from a record, and getColumnAttribute maps the same
 * positions to record attributes, so the three must be edited in step. The nature, category and
 * sub-category cells fall back to a default label when the record's own value is blank.
 * persistDeleteList removes the records behind the selected row indices through the detail service
 * and shows an error message on failure.
 */
package com.galmelia.home.client.income.income.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.entity.income.FollowIncomeDetail;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowIncomeDetail extends AbstractTable<FollowIncomeDetail> {

    public TableModelFollowIncomeDetail() {

        // 0 and 9 are the positions of the select and action headers; every other header's place
        // in this array is the column index that the switch statements below expect.
        super(new Integer[]{0, 9},
                new Pair[]{
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("theme"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("paid.by"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("amount.total"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("amount.detail"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("nature"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("category"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("sub.category"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true),});
    }

    protected void persistDeleteList(List<Integer> listSelected) {

        try {
            // The list holds row indices; the base class resolves them to entities before removal.
            IncomeFactory.getFollowIncomeDetailService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowIncome.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowIncomeDetail t, int rowIndex, int columnIndex) {

        Object object = null;

        switch (columnIndex) {
            case 0:

                // Selection state comes from the base class, not from the record.
                object = super.isSelectedRow(rowIndex);

                break;

            case 1:

                object = t.getEntitledTheme();

                break;

            case 2:

                object = ToolsClient.getInstance().formatDate(t.getDateIncome());

                break;

            case 3:

                object = ToolsClient.getInstance().formatString(t.getTierName()) + " " + ToolsClient.getInstance().formatString(t.getTierCity());

                break;

            case 4:

                // Column 4 is the record's total amount and column 5 its detail amount, and both
                // are formatted the same way.
                object = ToolsClient.getInstance().formatDoubleAmount(t.getAmount());

                break;

            case 5:

                object = ToolsClient.getInstance().formatDoubleAmount(t.getAmountDetail());

                break;

            case 6:

                // A null, empty or whitespace-only value falls back to the default: a nature of "
                // " trims to empty, so the default nature is shown. The same rule applies to
                // category and sub-category.
                if (t.getEntitledNature() != null && !t.getEntitledNature().trim().isEmpty()) {
                    object = t.getEntitledNature();
                } else {
                    object = t.getEntitledNatureDefault();
                }

                break;

            case 7:

                if (t.getEntitledCategory() != null && !t.getEntitledCategory().trim().isEmpty()) {
                    object = t.getEntitledCategory();
                } else {
                    object = t.getEntitledCategoryDefault();
                }

                break;

            case 8:

                if (t.getEntitledSubCategory() != null && !t.getEntitledSubCategory().trim().isEmpty()) {
                    object = t.getEntitledSubCategory();
                } else {
                    object = t.getEntitledSubCategoryDefault();
                }

                break;

            case 9:

                // The action column gets the whole record instead of display text.
                object = t;

                break;

            default:
                // Indices above 9 give an empty string.
                object = "";
        }

        return object;
    }

    public AttributeType getColumnAttribute(final int columnIndex) {

        // Column 0, column 9 and unknown indices keep EMPTY; column 3 maps to the name attribute
        // even though the cell also shows the city.
        FollowIncomeDetail.Attribute attribute = FollowIncomeDetail.Attribute.EMPTY;

        switch (columnIndex) {

            case 0:
                // JCheckBox
                break;

            case 1:

                attribute = FollowIncomeDetail.Attribute.ENTITLED_THEME;

                break;

            case 2:

                attribute = FollowIncomeDetail.Attribute.DATE_INCOME;

                break;

            case 3:

                attribute = FollowIncomeDetail.Attribute.TIER_NAME;

                break;

            case 4:

                attribute = FollowIncomeDetail.Attribute.AMOUNT;

                break;

            case 5:

                attribute = FollowIncomeDetail.Attribute.AMOUNT_DETAIL;

                break;

            case 6:

                attribute = FollowIncomeDetail.Attribute.ENTITLED_NATURE;

                break;

            case 7:

                attribute = FollowIncomeDetail.Attribute.ENTITLED_CATEGORY;

                break;

            case 8:

                attribute = FollowIncomeDetail.Attribute.ENTITLED_SUB_CATEGORY;

                break;
        }

        return attribute;
    }
}
