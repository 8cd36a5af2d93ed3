/*
 * Table model for the followed current immobilizations, with three columns: the row's selection
 * state, its entitled text, and the row entity itself for the action column. The superclass
 * receives the localized headers plus the indices {0, 2}, which are the select and action columns.
 * getValueAt fills cells by column index. getColumnAttribute ties columns to
 * FollowCurrentImmobilization attributes. persistDeleteList removes the selected rows through the
 * service.
 */
package com.galmelia.home.client.currentimmobilization.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.currentimmobilization.CurrentImmobilizationFactory;
import com.galmelia.home.entity.currentimmobilization.FollowCurrentImmobilization;

import java.util.List;

public class TableModelFollowCurrentImmobilization extends AbstractTable<FollowCurrentImmobilization> {

    public TableModelFollowCurrentImmobilization() {
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("current.immobilization"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 2});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // The superclass turns the selected row indices into entities, and the service removes
            // them all in one call. An ErrorException is shown in a message dialog and not
            // rethrown, so the caller carries on normally.
            CurrentImmobilizationFactory.getFollowCurrentImmobilizationService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowCurrentImmobilization.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowCurrentImmobilization followCurrentImmobilization, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                // Column 0 holds the selection flag, which the superclass keeps for each row
                // index.
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                value = followCurrentImmobilization.getEntitled();
                break;
            case 2:
                // The action column gets the whole entity rather than a text, so its cell can act
                // on that row.
                value = followCurrentImmobilization;
                break;
            default:
                // Any index above 2 yields an empty string, never null.
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Only column 1 maps to a real attribute (ENTITLED); select, action and any other index
        // map to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowCurrentImmobilization.Attribute.ENTITLED;
            default:
                return FollowCurrentImmobilization.Attribute.EMPTY;
        }
    }
}
