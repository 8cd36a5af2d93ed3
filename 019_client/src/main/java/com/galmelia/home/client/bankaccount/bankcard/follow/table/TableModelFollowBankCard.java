/*
 * Table model that shows FollowBankCard rows in ten columns on top of AbstractTable. The
 * constructor passes the localized headers and the indexes 0 and 9, which are the select and
 * action columns. getValueAt and getColumnAttribute switch on the same index to give the cell
 * value and the sort attribute, so a column added or moved must change the header array and both
 * switches together. persistDeleteList removes the selected rows through the bank card follow
 * service.
 */
package com.galmelia.home.client.bankaccount.bankcard.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.bankaccount.bankcard.model.ModelBankCardType;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.entity.bankcard.FollowBankCard;

import java.util.List;

public class TableModelFollowBankCard extends AbstractTable<FollowBankCard> {

    public TableModelFollowBankCard() {
        // Header position n is column index n in both switches below; select is 0 and action is 9.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("card"),
                    MessageFactory.getMessageService().getBundleStructure("number"),
                    MessageFactory.getMessageService().getBundleStructure("type"),
                    MessageFactory.getMessageService().getBundleStructure("account"),
                    MessageFactory.getMessageService().getBundleStructure("bank"),
                    MessageFactory.getMessageService().getBundleStructure("date.end.validity"),
                    MessageFactory.getMessageService().getBundleStructure("amount.purchase.authorized"),
                    MessageFactory.getMessageService().getBundleStructure("amount.withdrawal.authorized"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 9});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // Selected row indexes become entities in the parent and are removed in one service
            // call. An ErrorException is shown as an error.remove message instead of being
            // rethrown.
            BankCardFactory.getFollowBankCardService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowBankCard.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowBankCard followBankCard, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                // Selection flag that the parent table keeps for this row.
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                value = followBankCard.getBankCardName();
                break;
            case 2:
                value = followBankCard.getBankCardNumber();
                break;
            case 3:
                // The card type model turns the enum value into its display label.
                value = ModelBankCardType.getInstance().getString(followBankCard.getBankCardType());
                break;
            case 4:
                value = followBankCard.getBankAccountName();
                break;
            case 5:
                // Tier name and city are joined by one space, each passed through formatString
                // first.
                value = ToolsClient.getInstance().formatString(followBankCard.getTierName()) + " " + ToolsClient.getInstance().formatString(followBankCard.getTierCity());
                break;
            case 6:
                value = ToolsClient.getInstance().formatDate(followBankCard.getDateEndValidity());
                break;
            case 7:
                // The authorized amounts in columns 7 and 8 are shown as formatted text, not
                // numbers.
                value = ToolsClient.getInstance().formatDoubleAmount(followBankCard.getAmountPurchaseAuthorized());
                break;
            case 8:
                value = ToolsClient.getInstance().formatDoubleAmount(followBankCard.getAmountWithdrawalAuthorized());
                break;
            case 9:
                // The action column receives the whole row object.
                value = followBankCard;
                break;
            default:
                // Any index outside 0 to 9 gives an empty string.
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        switch (columnIndex) {
            case 1:
                return FollowBankCard.Attribute.BANK_CARD_NAME;
            case 2:
                return FollowBankCard.Attribute.BANK_CARD_NUMBER;
            case 3:
                return FollowBankCard.Attribute.BANK_CARD_TYPE;
            case 4:
                return FollowBankCard.Attribute.BANK_ACCOUNT_NAME;
            case 5:
                // The bank column sorts by tier name only, though it shows name and city.
                return FollowBankCard.Attribute.TIER_NAME;
            case 6:
                return FollowBankCard.Attribute.DATE_END_VALIDITY;
            case 7:
                return FollowBankCard.Attribute.AMOUNT_PURCHASE_AUTHORIZED;
            case 8:
                return FollowBankCard.Attribute.AMOUNT_WITH_DRAWAL_AUTHORIZED;
            default:
                return FollowBankCard.Attribute.EMPTY;
        }
    }
}
