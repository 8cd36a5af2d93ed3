/*
 * Feeds a seven-column table of follow-income records. The constructor fixes the headers from the
 * message bundle, getValueAt turns each record into a value per column, and getColumnAttribute
 * ties each data column to a record attribute. Column positions must match across all three, so
 * adding or moving a column means changing the header array and both switch statements together.
 * persistDeleteList removes the records at the selected row indices through the follow-income
 * service and reports a failure as an error message instead of throwing.
 */
package com.galmelia.home.client.income.income.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.income.income.model.ModelIncomeRefundType;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.entity.income.FollowIncome;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowIncomeAeEdition extends AbstractTable<FollowIncome> {

    public TableModelFollowIncomeAeEdition() {

        // Indices 0 and 6 are the positions of the select and action headers below; the order of
        // headers here defines the column numbers that both switch statements rely on.
        super(new Integer[]{0, 6},
                new Pair[]{
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("paid.by"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("piece"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("number.invoice"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true),});
    }

    protected void persistDeleteList(List<Integer> listSelected) {

        try {
            // The list holds row indices, not records; the base class resolves them to entities
            // before the service call.
            IncomeFactory.getFollowIncomeService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowIncome.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowIncome t, int rowIndex, int columnIndex) {

        Object object = null;

        switch (columnIndex) {
            case 0:

                // The checkbox column shows the selection state kept by the base class, not a
                // field of the record.
                object = super.isSelectedRow(rowIndex);

                break;

            case 1:

                object = ToolsClient.getInstance().formatDate(t.getDateIncome());

                break;

            case 2:

                // Shows the tier name and city joined by one space, though the attribute for this
                // column is the name alone.
                object = ToolsClient.getInstance().formatString(t.getTierName()) + " " + ToolsClient.getInstance().formatString(t.getTierCity());

                break;

            case 3:

                object = ModelIncomeRefundType.getInstance().getString(t.getRefundType());

                break;

            case 4:

                object = ToolsClient.getInstance().formatString(t.getNumberInvoice());

                break;

            case 5:

                object = ToolsClient.getInstance().formatDoubleAmount(t.getAmount());

                break;

            case 6:

                // The action column gets the whole record rather than display text.
                object = t;

                break;

            default:
                // Any index above 6 yields an empty string.
                object = "";
        }

        return object;
    }

    public AttributeType getColumnAttribute(final int columnIndex) {

        // EMPTY stays for the checkbox column, the action column and any unknown index, so those
        // columns map to no attribute.
        FollowIncome.Attribute attribute = FollowIncome.Attribute.EMPTY;

        switch (columnIndex) {

            case 0:
                // JCheckBox
                break;

            case 1:

                attribute = FollowIncome.Attribute.DATE_INCOME;

                break;

            case 2:

                attribute = FollowIncome.Attribute.TIER_NAME;

                break;

            case 3:

                attribute = FollowIncome.Attribute.REFUND_TYPE;

                break;

            case 4:

                attribute = FollowIncome.Attribute.NUMBER_INVOICE;

                break;

            case 5:

                attribute = FollowIncome.Attribute.AMOUNT;

                break;
        }

        return attribute;
    }
}
