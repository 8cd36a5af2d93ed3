/*
 * Table model for the theme list with three columns: selection state, the theme label, and an
 * action column holding the FollowTheme itself. Unlike the tax tables, the headers go to
 * AbstractTable as a plain String array, followed by {0, 2}, the indices of the selection and
 * action columns.
 */
package com.galmelia.home.client.theme.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.entity.theme.FollowTheme;

import java.util.List;

public class TableModelFollowTheme extends AbstractTable<FollowTheme> {

    public TableModelFollowTheme() {
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("theme"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 2});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The selected row indices become entities and are removed in one service call. A
            // failure shows error.remove and is not rethrown.
            ThemeFactory.getFollowThemeService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowTheme.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowTheme followTheme, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // Returns the label as stored, with no formatting.
                value = followTheme.getEntitled();
                break;
            case 2:
                value = followTheme;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Only column 1 has an attribute; every other index maps to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowTheme.Attribute.ENTITLED;
            default:
                return FollowTheme.Attribute.EMPTY;
        }
    }
}
