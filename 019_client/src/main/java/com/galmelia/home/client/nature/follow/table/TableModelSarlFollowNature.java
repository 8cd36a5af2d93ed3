/*
 * Supplies the rows of a six-column table of FollowNature entries: the accountant number, two
 * labels and the unmargined flag, between a selection column and an action column. The base
 * AbstractTable calls getValueAt with each row's entity to fill a cell and getColumnAttribute to
 * tie a column to an entity attribute. persistDeleteList sends the entities at the chosen row
 * indexes to the follow nature service in a single removes call.
 */
package com.galmelia.home.client.nature.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.nature.FollowNature;

import java.util.List;

public class TableModelSarlFollowNature extends AbstractTable<FollowNature> {

    /**
     * Headers are read from the message bundle in column order, so this array, the getValueAt
     * cases and getColumnAttribute must stay aligned; the second array holds indexes 0 and 5, the
     * selection and action columns.
     */
    public TableModelSarlFollowNature() {
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("n.accountant"),
                    MessageFactory.getMessageService().getBundleStructure("entitled.first"),
                    MessageFactory.getMessageService().getBundleStructure("entitled.second"),
                    MessageFactory.getMessageService().getBundleStructure("unmargined"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 5});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            NatureFactory.getFollowNatureService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            // A failed removal is shown through the message service and not rethrown, so the
            // caller gets no exception.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelSarlFollowNature.class, ex);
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
                // The accountant number is turned into text first and that text is then passed
                // through formatString.
                value = ToolsClient.getInstance().formatString(ToolsCommon.getInstance().convertToString(followNature.getnAccountant()));
                break;
            case 2:
                // A null, empty or blank own label falls back to the default label; for example "
                // " trims to "" and the default is shown.
                if (followNature.getEntitledNature() == null || followNature.getEntitledNature().trim().isEmpty()) {
                    value = followNature.getEntitledNatureDefault();
                } else {
                    value = followNature.getEntitledNature();
                }
                break;
            case 3:
                // Same fallback as column 2, applied to the second label.
                if (followNature.getEntitledSecondNature() == null || followNature.getEntitledSecondNature().trim().isEmpty()) {
                    value = followNature.getEntitledSecondNatureDefault();
                } else {
                    value = followNature.getEntitledSecondNature();
                }
                break;
            case 4:
                value = followNature.isUnmargined();
                break;
            case 5:
                // The action column receives the whole entity rather than a text.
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
        switch (columnIndex) {
            case 1:
                return FollowNature.Attribute.N_ACCOUNTANT;
            case 2:
                return FollowNature.Attribute.ENTITLED_NATURE;
            case 3:
                return FollowNature.Attribute.ENTITLED_SECOND_NATURE;
            case 4:
                return FollowNature.Attribute.UNMARGINED;
            // Columns 0 and 5, and any other index, hold no entity attribute and map to EMPTY.
            default:
                return FollowNature.Attribute.EMPTY;
        }
    }
}
