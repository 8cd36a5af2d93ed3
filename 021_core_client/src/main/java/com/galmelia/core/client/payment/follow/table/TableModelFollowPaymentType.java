/*
 * Table model with one offer per row in three columns: title, amount and number of months.
 * getValueAt and getColumnAttribute use the same column index as the headers, and the second
 * returns the FollowPaymentType attribute of that column.
 */
package com.galmelia.core.client.payment.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.payment.FollowPaymentType;

public class TableModelFollowPaymentType extends AbstractTable<FollowPaymentType> {

    public TableModelFollowPaymentType() {
        // The order of these titles sets the indexes of both switches, so the titles and the
        // switches must change together.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("offer"),
                    MessageFactory.getMessageService().getBundleStructure("amount"),
                    MessageFactory.getMessageService().getBundleStructure("nb.month")},
                new Integer[]{});
    }

    @Override
    protected Object getValueAt(FollowPaymentType followPaymentType, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = followPaymentType.getEntitled();
                break;
            case 1:
                // Only the amount is formatted into text; the title and the month count are
                // returned as the entity gives them.
                value = ToolsClient.getInstance().formatDoubleAmount(followPaymentType.getAmount());
                break;
            case 2:
                value = followPaymentType.getNbMonth();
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
            case 0:
                return FollowPaymentType.Attribute.ENTITLED;
            case 1:
                return FollowPaymentType.Attribute.AMOUNT;
            case 2:
                return FollowPaymentType.Attribute.NB_MONTH;
            // Indexes outside 0 to 2 give an empty cell and the EMPTY attribute.
            default:
                return FollowPaymentType.Attribute.EMPTY;
        }
    }
}
