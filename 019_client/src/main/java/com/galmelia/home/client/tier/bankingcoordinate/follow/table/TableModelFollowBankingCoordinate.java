/*
 * Table model for the banking-coordinate list with ten columns: selection state, tier name and
 * city, bank name, bank code, branch code, account number, rib, iban, bic, and an action column
 * holding the row entity. The headers go to AbstractTable as strings, with {0, 9} as the indices
 * of the selection and action columns. Bank code, branch code and rib are turned into text with
 * ToolsCommon.convertToString, while the other fields are returned as stored. Selected rows are
 * removed in one service call, and columns 1 to 8 each map to an attribute.
 */
package com.galmelia.home.client.tier.bankingcoordinate.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.service.bankingcoordinate.BankingCoordinateFactory;
import com.galmelia.home.entity.bankingcoordinate.FollowBankingCoordinate;

import java.util.List;

public class TableModelFollowBankingCoordinate extends AbstractTable<FollowBankingCoordinate> {

    public TableModelFollowBankingCoordinate() {
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("tier"),
                    MessageFactory.getMessageService().getBundleStructure("bank.name"),
                    MessageFactory.getMessageService().getBundleStructure("bank.code"),
                    MessageFactory.getMessageService().getBundleStructure("branch.code"),
                    MessageFactory.getMessageService().getBundleStructure("number.account"),
                    MessageFactory.getMessageService().getBundleStructure("rib"),
                    MessageFactory.getMessageService().getBundleStructure("iban"),
                    MessageFactory.getMessageService().getBundleStructure("bic"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 9});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The selected row indices are turned into entities and removed together. A failure
            // shows error.remove and is not rethrown.
            BankingCoordinateFactory.getFollowBankingCoordinateService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowBankingCoordinate.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowBankingCoordinate followBankingCoordinate, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // Name and city each pass through formatString and are joined by one space. The
                // attribute for this column is TIER_NAME alone.
                value = ToolsClient.getInstance().formatString(followBankingCoordinate.getTierName()) + " " + ToolsClient.getInstance().formatString(followBankingCoordinate.getTierCity());
                break;
            case 2:
                value = followBankingCoordinate.getBankName();
                break;
            case 3:
                // Bank code, branch code and rib are passed through convertToString before
                // display, unlike the account number, iban and bic.
                value = ToolsCommon.getInstance().convertToString(followBankingCoordinate.getBankCode());
                break;
            case 4:
                value = ToolsCommon.getInstance().convertToString(followBankingCoordinate.getBranchCode());
                break;
            case 5:
                value = followBankingCoordinate.getNumberAccount();
                break;
            case 6:
                value = ToolsCommon.getInstance().convertToString(followBankingCoordinate.getRib());
                break;
            case 7:
                value = followBankingCoordinate.getIban();
                break;
            case 8:
                value = followBankingCoordinate.getBic();
                break;
            case 9:
                value = followBankingCoordinate;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Keep these cases aligned with the getValueAt columns. Indices 0 and 9, and any other
        // index, fall to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowBankingCoordinate.Attribute.TIER_NAME;
            case 2:
                return FollowBankingCoordinate.Attribute.BANK_NAME;
            case 3:
                return FollowBankingCoordinate.Attribute.BANK_CODE;
            case 4:
                return FollowBankingCoordinate.Attribute.BRANCH_CODE;
            case 5:
                return FollowBankingCoordinate.Attribute.NUMBER_ACCOUNT;
            case 6:
                return FollowBankingCoordinate.Attribute.RIB;
            case 7:
                return FollowBankingCoordinate.Attribute.IBAN;
            case 8:
                return FollowBankingCoordinate.Attribute.BIC;
            default:
                return FollowBankingCoordinate.Attribute.EMPTY;
        }
    }
}
