/*
 * Table model for the tax follow-up list, showing for each row its selection state, a formatted
 * date, the payee name and city, a formatted amount, and an action column that holds the
 * FollowTaxe entity itself. Each column header comes from the message bundle and is paired with a
 * boolean flag before being handed to AbstractTable. Deleting the selected rows sends all matching
 * entities to the follow-tax service in one call. Columns 1 to 3 map to pagination attributes, and
 * every other column maps to EMPTY.
 */
package com.galmelia.home.client.taxe.taxe.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.entity.taxe.FollowTaxe;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowTaxe extends AbstractTable<FollowTaxe> {

    public TableModelFollowTaxe() {
        // {0, 4} are the indices of the selection and action columns among the five headers. Keep
        // them in step with the header array and with getValueAt if columns are added or moved.
        super(new Integer[]{0, 4},
                new Pair[]{
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // getEntities turns the selected row indices into entities, so all of them are removed
            // in one service call. A failure shows the error.remove message and is not rethrown.
            TaxeFactory.getFollowTaxeService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowTaxe.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowTaxe followTaxe, int rowIndex, int columnIndex) {
        Object object = null;
        switch (columnIndex) {
            case 0:
                object = super.isSelectedRow(rowIndex);
                break;
            case 1:
                object = ToolsClient.getInstance().formatDate(followTaxe.getDateTaxe());
                break;
            case 2:
                // Name and city each pass through formatString and are joined by a single space.
                object = ToolsClient.getInstance().formatString(followTaxe.getTierName()) + " " + ToolsClient.getInstance().formatString(followTaxe.getTierCity());
                break;
            case 3:
                object = ToolsClient.getInstance().formatDoubleAmount(followTaxe.getAmount());
                break;
            case 4:
                // The action column returns the entity itself rather than text, for the cell that
                // acts on the row.
                object = followTaxe;
                break;
            default:
                object = "";
                break;
        }
        return object;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Column 2 displays name and city but maps only to TIER_NAME. Columns 0 and 4, and any
        // index out of range, fall to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowTaxe.Attribute.DATE_TAXE;
            case 2:
                return FollowTaxe.Attribute.TIER_NAME;
            case 3:
                return FollowTaxe.Attribute.AMOUNT;
            default:
                return FollowTaxe.Attribute.EMPTY;
        }
    }
}
