/*
 * Table model that shows FollowTransfer rows in twelve columns on top of AbstractTable. Each
 * transfer has a debtor side (account, card, debit date, state) and a creditor side (account,
 * credit date, state), followed by reconciliation and amount. The constructor passes the localized
 * headers and the indexes 0 and 11, which are the select and action columns. getValueAt and
 * getColumnAttribute switch on the same index, so the header array and both switches must move
 * together. persistDeleteList removes the selected rows through the transfer follow service.
 */
package com.galmelia.home.client.bankaccount.transfer.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelPaymentCreditorTransferStateType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelPaymentDebtorTransferStateType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelTransferReconciliationType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelTransferType;
import com.galmelia.home.client.service.transfer.TransferFactory;
import com.galmelia.home.entity.transfer.FollowTransfer;

import java.util.List;

public class TableModelFollowTransfer extends AbstractTable<FollowTransfer> {

    public TableModelFollowTransfer() {
        // Header position n is column index n in getValueAt and getColumnAttribute; select is 0
        // and action is 11.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("type"),
                    MessageFactory.getMessageService().getBundleStructure("debtor"),
                    MessageFactory.getMessageService().getBundleStructure("bank.card"),
                    MessageFactory.getMessageService().getBundleStructure("date.debit"),
                    MessageFactory.getMessageService().getBundleStructure("state.debtor"),
                    MessageFactory.getMessageService().getBundleStructure("creditor"),
                    MessageFactory.getMessageService().getBundleStructure("date.credit"),
                    MessageFactory.getMessageService().getBundleStructure("state.creditor"),
                    MessageFactory.getMessageService().getBundleStructure("reconciliation"),
                    MessageFactory.getMessageService().getBundleStructure("amount"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 11});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The parent maps the selected row indexes to entities, which are removed in one
            // service call. An ErrorException becomes an error.remove message and is not rethrown.
            TransferFactory.getFollowTransferService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowTransfer.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowTransfer followTransfer, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                // Selection flag that the parent table keeps for this row.
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // The transfer type model turns the enum value into its display label.
                value = ModelTransferType.getInstance().getString(followTransfer.getTransferType());
                break;
            case 2:
                // Debtor account, debtor card and creditor account are plain strings, each passed
                // through formatString.
                value = ToolsClient.getInstance().formatString(followTransfer.getBankAccountDebtor());
                break;
            case 3:
                value = ToolsClient.getInstance().formatString(followTransfer.getBankCardDebtor());
                break;
            case 4:
                value = ToolsClient.getInstance().formatDate(followTransfer.getDateDebit());
                break;
            case 5:
                // Debtor and creditor states use separate models, one per state enum.
                value = ModelPaymentDebtorTransferStateType.getInstance().getString(followTransfer.getPaymentDebtorTransferStateType());
                break;
            case 6:
                value = ToolsClient.getInstance().formatString(followTransfer.getBankAccountCreditor());
                break;
            case 7:
                value = ToolsClient.getInstance().formatDate(followTransfer.getDateCredit());
                break;
            case 8:
                value = ModelPaymentCreditorTransferStateType.getInstance().getString(followTransfer.getPaymentCreditorTransferStateType());
                break;
            case 9:
                // The reconciliation type gets a display label from its own model.
                value = ModelTransferReconciliationType.getInstance().getString(followTransfer.getTransferReconciliationType());
                break;
            case 10:
                // The amount is shown as formatted text, not as a number.
                value = ToolsClient.getInstance().formatDoubleAmount(followTransfer.getAmount());
                break;
            case 11:
                // The action column receives the whole row object.
                value = followTransfer;
                break;
            default:
                // Any index outside 0 to 11 gives an empty string.
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        switch (columnIndex) {
            case 1:
                return FollowTransfer.Attribute.TRANSFER_TYPE;
            case 2:
                return FollowTransfer.Attribute.BANK_ACCOUNT_DEBTOR;
            case 3:
                return FollowTransfer.Attribute.BANK_CARD_DEBTOR;
            case 4:
                return FollowTransfer.Attribute.DATE_DEBIT;
            case 5:
                return FollowTransfer.Attribute.PAYMENT_DEBTOR_TRANSFER_STATE_TYPE;
            case 6:
                return FollowTransfer.Attribute.BANK_ACCOUNT_CREDITOR;
            case 7:
                return FollowTransfer.Attribute.DATE_CREDIT;
            case 8:
                return FollowTransfer.Attribute.PAYMENT_CREDITOR_TRANSFER_STATE_TYPE;
            case 9:
                return FollowTransfer.Attribute.TRANSFER_RECONCILIATION_TYPE;
            case 10:
                return FollowTransfer.Attribute.AMOUNT;
            default:
                return FollowTransfer.Attribute.EMPTY;
        }
    }
}
