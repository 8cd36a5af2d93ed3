/*
 * Feeds the followed-user table through AbstractTable. getValueAt maps each FollowUser to four
 * columns: selection box, login, administrator flag and the action cell. getColumnAttribute ties
 * only the login column to an entity attribute. Deleting the selected rows goes to the follow-user
 * service in one call.
 */
package com.galmelia.core.client.user.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.user.FollowUser;

import java.util.List;

public class TableModelFollowUser extends AbstractTable<FollowUser> {

    public TableModelFollowUser() {
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("login"),
                    MessageFactory.getMessageService().getBundleStructure("administrator"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 3});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // All selected rows go to one removes call. On failure the error is shown under
            // error.remove and nothing is rethrown.
            UserFactory.getFollowUserService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowUser.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowUser followUser, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                value = followUser.getLogin();
                break;
            case 2:
                // A null role set counts as not administrator rather than throwing: null gives
                // false, and a set containing ADMIN gives true.
                value = followUser.getRoles() != null && followUser.getRoles().contains(Role.ADMIN);
                break;
            case 3:
                // The whole entity goes to the action column so the cell editor receives the
                // FollowUser it acts on.
                value = followUser;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Only column 1 has an attribute, LOGIN; the selection, administrator and action columns,
        // and any other index, give EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowUser.Attribute.LOGIN;
            default:
                return FollowUser.Attribute.EMPTY;
        }
    }
}
