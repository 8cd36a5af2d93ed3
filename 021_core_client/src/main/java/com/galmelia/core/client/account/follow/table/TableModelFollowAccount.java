package com.galmelia.core.client.account.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.pagination.AttributeType;

import java.util.List;

/**
 * Table of the follow accounts: one row per account, columns in the order of the titles below.
 */
public class TableModelFollowAccount extends AbstractTable<FollowAccount> {

    public TableModelFollowAccount() {
        // The titles must stay in the order of the cases of getValueAt and getColumnAttribute.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("reference"),
                    MessageFactory.getMessageService().getBundleStructure("activated"),
                    MessageFactory.getMessageService().getBundleStructure("maintenance"),
                    MessageFactory.getMessageService().getBundleStructure("max.users"),
                    MessageFactory.getMessageService().getBundleStructure("expired.on"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 6});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // Removes the accounts of the rows given in one call; on an ErrorException nothing is
            // thrown further, the error is shown.
            AccountFactory.getFollowAccountService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowAccount.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowAccount followAccount, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                // The check box state comes from the selection kept by the base table, not from
                // the account.
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                value = followAccount.getReference();
                break;
            case 2:
                value = followAccount.isActivated();
                break;
            case 3:
                value = followAccount.isMaintenance();
                break;
            case 4:
                value = followAccount.getMaxUser();
                break;
            case 5:
                // A null expiry date is shown as "".
                value = ToolsClient.getInstance().formatDate(followAccount.getExpireDate());
                break;
            case 6:
                // The action column gets the whole account, not a value of it.
                value = followAccount;
                break;
            default:
                // A column outside 0 to 6 shows "".
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // The select and action columns, and any index outside 1 to 5, map to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowAccount.Attribute.REFERENCE;
            case 2:
                return FollowAccount.Attribute.ACTIVATED;
            case 3:
                return FollowAccount.Attribute.MAINTENANCE;
            case 4:
                return FollowAccount.Attribute.MAXUSER;
            case 5:
                return FollowAccount.Attribute.EXPIRE_DATE;
            default:
                return FollowAccount.Attribute.EMPTY;
        }
    }
}
