/*
 * Table model that shows FollowCategory entities in seven columns: a selection box, nature number,
 * nature label, accountant number, first and second category labels, and an action cell. The
 * constructor fixes the header order, which getValueAt and getColumnAttribute must follow by
 * index. Deleting sends the selected rows' entities to the follow-category service and reports any
 * failure through the message service. The second constructor array lists indexes 0 and 6, the
 * selection and action columns.
 */
package com.galmelia.home.client.category.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.entity.category.FollowCategory;

import java.util.List;

public class TableModelSarlFollowCategory extends AbstractTable<FollowCategory> {

    /**
     * Headers come from message bundle keys; columns 1 and 3 both use "n.accountant", so their
     * titles are identical.
     */
    public TableModelSarlFollowCategory() {
        super(new String[]{
            //Select for delete
            MessageFactory.getMessageService().getBundleStructure("jtable.select"),
            //Category of accountant
            MessageFactory.getMessageService().getBundleStructure("n.accountant"),
            MessageFactory.getMessageService().getBundleStructure("nature"),
            //Naccountant
            MessageFactory.getMessageService().getBundleStructure("n.accountant"),
            MessageFactory.getMessageService().getBundleStructure("entitled.first"),
            MessageFactory.getMessageService().getBundleStructure("entitled.second"),
            //Action
            MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                //Lock columns
                new Integer[]{
            0,
            6});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        // The base class turns the selected row indexes into entities, and the service removes
        // them all in one call.
        try {
            CategoryFactory.getFollowCategoryService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            // The ErrorException is shown to the user under "error.remove" and not rethrown, so
            // the caller goes on as if deletion finished.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelSarlFollowCategory.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowCategory follow, int rowIndex, int columnIndex) {
        Object object = null;
        switch (columnIndex) {
            case 0:
                // Column 0 is the row's selection state kept by the base class, not a field of the
                // entity.
                object = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // The nature number is converted to a string first, then passed through the client
                // formatter for display.
                object = ToolsClient.getInstance().formatString(ToolsCommon.getInstance().convertToString(follow.getnAccountantNature()));
                break;
            case 2:
                // A null, empty or whitespace-only label such as "  " falls back to the default
                // label; columns 4 and 5 use the same rule.
                if (follow.getEntitledNature() == null || follow.getEntitledNature().trim().isEmpty()) {
                    object = follow.getEntitledNatureDefault();
                } else {
                    object = follow.getEntitledNature();
                }
                break;
            case 3:
                object = ToolsClient.getInstance().formatString(ToolsCommon.getInstance().convertToString(follow.getnAccountant()));
                break;
            case 4:
                if (follow.getEntitledCategory() == null || follow.getEntitledCategory().trim().isEmpty()) {
                    object = follow.getEntitledCategoryDefault();
                } else {
                    object = follow.getEntitledCategory();
                }
                break;
            case 5:
                if (follow.getEntitledSecondCategory() == null || follow.getEntitledSecondCategory().trim().isEmpty()) {
                    object = follow.getEntitledSecondCategoryDefault();
                } else {
                    object = follow.getEntitledSecondCategory();
                }
                break;
            case 6:
                // The action column returns the whole entity instead of text, so that cell has
                // access to the full row.
                object = follow;
                break;
            default:
                // Any index outside 0 to 6 shows an empty string.
                object = "";
                break;
        }
        return object;
    }

    /**
     * All values possible for model table attribute
     */
    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        FollowCategory.Attribute attribute = FollowCategory.Attribute.EMPTY;
        // Columns 1 to 5 map to the attribute of the value shown there; the selection, action and
        // unknown columns all map to EMPTY.
        switch (columnIndex) {
            case 0:
                return FollowCategory.Attribute.EMPTY;
            case 1:
                return FollowCategory.Attribute.N_ACCOUNTANT_NATURE;
            case 2:
                return FollowCategory.Attribute.ENTITLED_NATURE;
            case 3:
                return FollowCategory.Attribute.N_ACCOUNTANT;
            case 4:
                return FollowCategory.Attribute.ENTITLED_CATEGORY;
            case 5:
                return FollowCategory.Attribute.ENTITLED_SECOND_CATEGORY;
            default:
                return FollowCategory.Attribute.EMPTY;
        }
    }
}
