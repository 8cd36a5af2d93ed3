/*
 * Lists income follow-up records in a five-column table: selection, date, payer, amount and
 * action. getValueAt formats each FollowIncome into cell values. getColumnAttribute maps the data
 * columns to entity attributes. persistDeleteList removes the selected rows through the income
 * service and shows an error message when removal fails.
 */
package com.galmelia.home.client.income.income.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.entity.income.FollowIncome;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowIncome extends AbstractTable<FollowIncome> {

    public TableModelFollowIncome() {
        // The five header pairs, indexes 0 to 4, match the getValueAt cases. The integer array
        // lists the selection column (0) and the action column (4).
        super(new Integer[]{0, 4},
                new Pair[]{
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("paid.by"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The selected row indexes are resolved to entities by the base class and removed
            // together in one call.
            IncomeFactory.getFollowIncomeService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            // An ErrorException is reported under "error.remove" and swallowed, so the caller
            // continues normally.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowIncome.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowIncome followIncome, int rowIndex, int columnIndex) {
        Object object = null;
        switch (columnIndex) {
            case 0:
                object = super.isSelectedRow(rowIndex);
                break;
            case 1:
                object = ToolsClient.getInstance().formatDate(followIncome.getDateIncome());
                break;
            case 2:
                // The payer cell joins name and city with a space, each passed through
                // formatString.
                object = ToolsClient.getInstance().formatString(followIncome.getTierName()) + " " + ToolsClient.getInstance().formatString(followIncome.getTierCity());
                break;
            case 3:
                object = ToolsClient.getInstance().formatDoubleAmount(followIncome.getAmount());
                break;
            case 4:
                // The action column returns the entity itself, not text.
                object = followIncome;
                break;
            default:
                object = "";
                break;
        }
        return object;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Only columns 1 to 3 have attributes, and column 2 maps to TIER_NAME alone although it
        // also shows the city. Every other index gets EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowIncome.Attribute.DATE_INCOME;
            case 2:
                return FollowIncome.Attribute.TIER_NAME;
            case 3:
                return FollowIncome.Attribute.AMOUNT;
            default:
                return FollowIncome.Attribute.EMPTY;
        }
    }
}
