/*
 * Table model with one payment per row in four columns: reference, payment date, amount and offer
 * title. getValueAt gives the cell value and getColumnAttribute the matching FollowPayment
 * attribute. Both use the same column index as the header array.
 */
package com.galmelia.core.client.payment.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.payment.FollowPayment;

public class TableModelFollowPayment extends AbstractTable<FollowPayment> {

    public TableModelFollowPayment() {
        // The order of the headers fixes the column indexes of both switches below, so adding or
        // moving a title means changing both switches the same way.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("reference"),
                    MessageFactory.getMessageService().getBundleStructure("date"),
                    MessageFactory.getMessageService().getBundleStructure("amount"),
                    MessageFactory.getMessageService().getBundleStructure("offer")},
                new Integer[]{});
    }

    @Override
    protected Object getValueAt(FollowPayment followPayment, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = followPayment.getReference();
                break;
            case 1:
                // The date and the amount are formatted into text by ToolsClient, so these cells
                // hold strings rather than the raw values; the reference and the offer title are
                // returned as the entity gives them.
                value = ToolsClient.getInstance().formatDate(followPayment.getDatePayment());
                break;
            case 2:
                value = ToolsClient.getInstance().formatDoubleAmount(followPayment.getAmount());
                break;
            case 3:
                value = followPayment.getEntitledPaymentType();
                break;
            // Indexes beyond the four columns give an empty cell, and getColumnAttribute gives
            // EMPTY for them.
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return FollowPayment.Attribute.REFERENCE;
            case 1:
                return FollowPayment.Attribute.DATE_PAYMENT;
            case 2:
                return FollowPayment.Attribute.AMOUNT;
            case 3:
                return FollowPayment.Attribute.ENTITLED_PAYMENT_TYPE;
            default:
                return FollowPayment.Attribute.EMPTY;
        }
    }
}
