/*
 * Table model for the expenditure follow list, with five columns: selection flag, date, payee,
 * amount, and the action column holding the row entity. The superclass gets the select and action
 * indices {0, 4} first, then one header Pair per column. getValueAt builds display strings.
 * getColumnAttribute ties date, payee and amount to FollowExpenditure attributes.
 * persistDeleteList removes the selected rows through the expenditure service.
 */
package com.galmelia.home.client.expenditure.expenditure.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.entity.expenditure.FollowExpenditure;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowExpenditure extends AbstractTable<FollowExpenditure> {

    public TableModelFollowExpenditure() {
        // Each header is a Pair of localized text and a flag, and the flag is true for all five
        // columns.
        super(new Integer[]{0, 4},
                new Pair[]{
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The selected indices become entities in the superclass and are removed in one call.
            // A failure is shown in a dialog and not rethrown.
            ExpenditureFactory.getFollowExpenditureService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowExpenditure.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowExpenditure followExpenditure, int rowIndex, int columnIndex) {
        Object object = null;
        switch (columnIndex) {
            case 0:
                object = super.isSelectedRow(rowIndex);
                break;
            case 1:
                object = ToolsClient.getInstance().formatDate(followExpenditure.getDateExpenditure());
                break;
            case 2:
                // The payee cell joins the formatted tier name and city with a single space, which
                // is inserted whatever the two parts contain.
                object = ToolsClient.getInstance().formatString(followExpenditure.getTierName()) + " " + ToolsClient.getInstance().formatString(followExpenditure.getTierCity());
                break;
            case 3:
                // The amount is returned as formatted text, not as a number.
                object = ToolsClient.getInstance().formatDoubleAmount(followExpenditure.getAmount());
                break;
            case 4:
                object = followExpenditure;
                break;
            default:
                // Indices above 4 give an empty string.
                object = "";
                break;
        }
        return object;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        switch (columnIndex) {
            case 1:
                return FollowExpenditure.Attribute.DATE_EXPENDITURE;
            case 2:
                // The payee column maps to TIER_NAME only, though its cell also shows the city.
                return FollowExpenditure.Attribute.TIER_NAME;
            case 3:
                return FollowExpenditure.Attribute.AMOUNT;
            default:
                return FollowExpenditure.Attribute.EMPTY;
        }
    }
}
