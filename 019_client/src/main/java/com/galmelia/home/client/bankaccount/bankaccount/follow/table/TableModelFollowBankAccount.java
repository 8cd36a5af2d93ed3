/*
 * Table model that shows FollowBankAccount rows in twelve columns on top of AbstractTable. The
 * constructor passes the localized headers and the indexes 0 and 11, which are the select and
 * action columns. For each column index, getValueAt gives the cell value and getColumnAttribute
 * gives the sort attribute. The header array and both switches must therefore keep the same
 * indexes when a column is added or moved. persistDeleteList sends the selected rows to the bank
 * account follow service and reports a failure as a message.
 */
package com.galmelia.home.client.bankaccount.bankaccount.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.bankaccount.bankaccount.model.ModelBankAccountType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;

import java.util.List;

public class TableModelFollowBankAccount extends AbstractTable<FollowBankAccount> {

    public TableModelFollowBankAccount() {
        // Header position n is column index n in getValueAt and getColumnAttribute; select is 0
        // and action is 11.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("account"),
                    MessageFactory.getMessageService().getBundleStructure("type"),
                    MessageFactory.getMessageService().getBundleStructure("bank"),
                    MessageFactory.getMessageService().getBundleStructure("date.opening"),
                    MessageFactory.getMessageService().getBundleStructure("balance.start"),
                    MessageFactory.getMessageService().getBundleStructure("balance"),
                    MessageFactory.getMessageService().getBundleStructure("date.balance"),
                    MessageFactory.getMessageService().getBundleStructure("ceiling.discovered"),
                    MessageFactory.getMessageService().getBundleStructure("iban"),
                    MessageFactory.getMessageService().getBundleStructure("bic"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 11});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The parent turns the selected row indexes into entities, which are removed in one
            // service call. An ErrorException is shown as an error.remove message instead of being
            // rethrown.
            BankAccountFactory.getFollowBankAccountService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowBankAccount.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowBankAccount followBankAccount, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                // Selection flag that the parent table keeps for this row.
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                value = followBankAccount.getNameBankAccount();
                break;
            case 2:
                // The type model turns the enum value into its display label.
                value = ModelBankAccountType.getInstance().getString(followBankAccount.getBankAccountType());
                break;
            case 3:
                // Tier name and city are joined by one space, each passed through formatString
                // first.
                value = ToolsClient.getInstance().formatString(followBankAccount.getTierName()) + " " + ToolsClient.getInstance().formatString(followBankAccount.getTierCity());
                break;
            case 4:
                value = ToolsClient.getInstance().formatDate(followBankAccount.getDateOpening());
                break;
            case 5:
                // Amount cells in columns 5, 6 and 8 hold formatted text, not numbers.
                value = ToolsClient.getInstance().formatDoubleAmount(followBankAccount.getBalanceStart());
                break;
            case 6:
                value = ToolsClient.getInstance().formatDoubleAmount(followBankAccount.getBalance());
                break;
            case 7:
                value = ToolsClient.getInstance().formatDate(followBankAccount.getDateBalance());
                break;
            case 8:
                value = ToolsClient.getInstance().formatDoubleAmount(followBankAccount.getCeilingDiscovered());
                break;
            case 9:
                value = followBankAccount.getIban();
                break;
            case 10:
                value = followBankAccount.getBic();
                break;
            case 11:
                // The action column receives the whole row object, not text.
                value = followBankAccount;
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
                return FollowBankAccount.Attribute.NAME_BANK_ACCOUNT;
            case 2:
                return FollowBankAccount.Attribute.BANK_ACCOUNT_TYPE;
            case 3:
                // The bank column sorts by tier name only, though it shows both name and city.
                return FollowBankAccount.Attribute.TIER_NAME;
            case 4:
                return FollowBankAccount.Attribute.DATE_OPENING;
            case 5:
                return FollowBankAccount.Attribute.BALANCE_START;
            case 6:
                return FollowBankAccount.Attribute.BALANCE;
            case 7:
                return FollowBankAccount.Attribute.DATE_BALANCE;
            case 8:
                return FollowBankAccount.Attribute.CEILING_DISCOVERED;
            case 9:
                return FollowBankAccount.Attribute.IBAN;
            case 10:
                return FollowBankAccount.Attribute.BIC;
            default:
                return FollowBankAccount.Attribute.EMPTY;
        }
    }
}
