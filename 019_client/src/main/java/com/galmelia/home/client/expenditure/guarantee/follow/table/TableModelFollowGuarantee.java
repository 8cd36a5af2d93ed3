/*
 * Lists guarantee follow-up records in a table with eleven columns. The constructor takes header
 * labels from the message bundle. getValueAt turns each FollowGuarantee into per-column display
 * text. getColumnAttribute maps display columns back to entity attributes. persistDeleteList
 * removes the rows the user selected through the guarantee service and reports any failure as a
 * message. The selection column (0) and the action column (10) carry a Boolean and the entity
 * itself instead of text.
 */
package com.galmelia.home.client.expenditure.guarantee.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.model.ModelDurationType;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.expenditure.expenditure.model.ModelGuaranteeType;
import com.galmelia.home.client.service.guarantee.GuaranteeFactory;
import com.galmelia.home.entity.guarantee.FollowGuarantee;

import java.util.List;

public class TableModelFollowGuarantee extends AbstractTable<FollowGuarantee> {

    public TableModelFollowGuarantee() {
        // This constructor takes plain labels first and the integer array second. There are eleven
        // labels, indexes 0 to 10, matching the getValueAt cases. The array lists 0 and 10, the
        // selection and action columns.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("item"),
                    MessageFactory.getMessageService().getBundleStructure("type"),
                    MessageFactory.getMessageService().getBundleStructure("paid.to"),
                    MessageFactory.getMessageService().getBundleStructure("duration"),
                    MessageFactory.getMessageService().getBundleStructure("from"),
                    MessageFactory.getMessageService().getBundleStructure("to"),
                    MessageFactory.getMessageService().getBundleStructure("nature"),
                    MessageFactory.getMessageService().getBundleStructure("category"),
                    MessageFactory.getMessageService().getBundleStructure("sub.category"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 10});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // getEntities turns the selected row indexes into entities, and all of them are
            // removed in a single service call.
            GuaranteeFactory.getFollowGuaranteeService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            // An ErrorException is shown to the user under "error.remove" and not rethrown, so a
            // failed delete does not propagate to the caller.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowGuarantee.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowGuarantee followGuarantee, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // Item and brand are joined with one space, each passed through formatString
                // first.
                value = ToolsClient.getInstance().formatString(followGuarantee.getItem()) + " " + ToolsClient.getInstance().formatString(followGuarantee.getBrand());
                break;
            case 2:
                // ModelGuaranteeType turns the enum value into its translated label.
                value = ModelGuaranteeType.getInstance().getString(followGuarantee.getGuaranteeType());
                break;
            case 3:
                value = ToolsClient.getInstance().formatString(followGuarantee.getTierName()) + " " + ToolsClient.getInstance().formatString(followGuarantee.getTierCity());
                break;
            case 4:
                // The duration number and its unit label are joined with a space; for example 2
                // plus the label for its type gives "2 " followed by that label.
                value = ToolsCommon.getInstance().convertToString(followGuarantee.getDuration()) + " " + ModelDurationType.getInstance().getString(followGuarantee.getDurationType());
                break;
            case 5:
                value = ToolsClient.getInstance().formatDate(followGuarantee.getDateFrom());
                break;
            case 6:
                value = ToolsClient.getInstance().formatDate(followGuarantee.getDateTo());
                break;
            case 7:
                // A null or blank localized nature falls back to the default label. Columns 8 and
                // 9 use the same rule for category and sub-category.
                if (followGuarantee.getEntitledNature() == null || followGuarantee.getEntitledNature().trim().isEmpty()) {
                    value = followGuarantee.getEntitledNatureDefault();
                } else {
                    value = followGuarantee.getEntitledNature();
                }
                break;
            case 8:
                if (followGuarantee.getEntitledCategory() == null || followGuarantee.getEntitledCategory().trim().isEmpty()) {
                    value = followGuarantee.getEntitledCategoryDefault();
                } else {
                    value = followGuarantee.getEntitledCategory();
                }
                break;
            case 9:
                if (followGuarantee.getEntitledSubCategory() == null || followGuarantee.getEntitledSubCategory().trim().isEmpty()) {
                    value = followGuarantee.getEntitledSubCategoryDefault();
                } else {
                    value = followGuarantee.getEntitledSubCategory();
                }
                break;
            case 10:
                // The action column hands back the entity itself.
                value = followGuarantee;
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
            // Each data column maps to one attribute. Column 3 maps only to TIER_NAME even though
            // the cell also shows the city.
            case 1:
                return FollowGuarantee.Attribute.ITEM;
            case 2:
                return FollowGuarantee.Attribute.GUARANTEE_TYPE;
            case 3:
                return FollowGuarantee.Attribute.TIER_NAME;
            case 4:
                return FollowGuarantee.Attribute.DURATION;
            case 5:
                return FollowGuarantee.Attribute.DATE_FROM;
            case 6:
                return FollowGuarantee.Attribute.DATE_TO;
            case 7:
                return FollowGuarantee.Attribute.ENTITLED_NATURE;
            case 8:
                return FollowGuarantee.Attribute.ENTITLED_CATEGORY;
            case 9:
                return FollowGuarantee.Attribute.ENTITLED_SUB_CATEGORY;
            // Columns 0 and 10 and any unknown index map to EMPTY.
            default:
                return FollowGuarantee.Attribute.EMPTY;
        }
    }
}
