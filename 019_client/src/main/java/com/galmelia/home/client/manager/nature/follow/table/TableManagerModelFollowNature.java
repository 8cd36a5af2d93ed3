/*
 * Provides the three-column table model for follow natures: a selection flag, the nature label,
 * and the entity itself. A null or blank label shows the default label instead. Only the label
 * column maps to an attribute. Deleting the selected rows sends them to the service in one batch
 * call.
 */
package com.galmelia.home.client.manager.nature.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.nature.FollowNature;

import java.util.List;

public class TableManagerModelFollowNature extends AbstractTable<FollowNature> {

    public TableManagerModelFollowNature() {
        // The headers follow the getValueAt columns. The pair 0 and 2 names the selection column
        // and the entity column.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("nature"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 2});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // getEntities turns the selected row indexes into entities. A failure is reported as a
            // message rather than thrown.
            NatureFactory.getFollowNatureService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableManagerModelFollowNature.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowNature followNature, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // After trimming, a label of only spaces is treated as missing, so the default is
                // displayed.
                if (followNature.getEntitledNature() == null || followNature.getEntitledNature().trim().isEmpty()) {
                    value = followNature.getEntitledNatureDefault();
                } else {
                    value = followNature.getEntitledNature();
                }
                break;
            case 2:
                // The action column receives the whole FollowNature for its editor cell.
                value = followNature;
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // The selection column 0, the action column 2 and any other index map to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowNature.Attribute.ENTITLED_NATURE;
            default:
                return FollowNature.Attribute.EMPTY;
        }
    }
}
