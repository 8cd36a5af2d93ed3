/*
 * Adapts a list of FollowExpenditureDetail records to an eleven-column table: selection checkbox,
 * theme, date, payee, total amount, detail amount, nature, category, sub-category, item with
 * brand, and an action column. AbstractTable asks getValueAt for each cell, getColumnAttribute for
 * the attribute behind a column, and persistDeleteList to remove selected rows through the detail
 * service. The column numbering is shared by the constructor and both switches, so they must
 * change together. Nature, category and sub-category cells fall back to a default value when the
 * row's own value is missing or blank.
 */
package com.galmelia.home.client.expenditure.expenditure.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.entity.expenditure.FollowExpenditureDetail;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowExpenditureDetail extends AbstractTable<FollowExpenditureDetail> {



	public TableModelFollowExpenditureDetail() {
		// The index array names column 0 and column 10, the selection and action columns, whose
		// cells hold a Boolean and the row entity rather than text; labels follow the case order
		// in getValueAt.
		super(new Integer[] { 0, 10 }, new Pair[] {

		new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("theme"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("amount.total"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("amount.detail"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("nature"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("category"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("sub.category"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("item"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true) //$NON-NLS-1$
		});

	}

	@Override
	protected void persistDeleteList(List<Integer> listSelected) {
		try {
			// Selected row indices are turned into detail entities by the base class and removed
			// in one call; on ErrorException the error is shown through the message service and
			// not rethrown.
			ExpenditureFactory.getFollowExpenditureDetailService().removes(super.getEntities(listSelected));
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowExpenditure.class, ex);
		}

	}

	@Override
	protected Object getValueAt(FollowExpenditureDetail followExpenditure, int rowIndex, int columnIndex) {
		Object object = null;
		switch (columnIndex) {
		case 0:
			object = super.isSelectedRow(rowIndex);
			break;
		case 1:
			object = ToolsClient.getInstance().formatString(followExpenditure.getEntitledTheme());
			break;
		case 2:
			object = ToolsClient.getInstance().formatDate(followExpenditure.getDateExpenditure());
			break;
		case 3:
			// Payee cell joins the separately formatted tier name and city with a space.
			object = ToolsClient.getInstance().formatString(followExpenditure.getTierName()) + " " + ToolsClient.getInstance().formatString(followExpenditure.getTierCity());
			break;
		case 4:
			object = ToolsClient.getInstance().formatDoubleAmount(followExpenditure.getAmount());
			break;
		case 5:
			// Column 4 shows the total amount of the expenditure, column 5 the amount of this
			// detail line.
			object = ToolsClient.getInstance().formatDoubleAmount(followExpenditure.getAmountDetail());
			break;
		case 6:
			// A null or whitespace-only nature shows the default instead: a nature of "  " trims
			// to empty, so getEntitledNatureDefault is displayed.
			if (followExpenditure.getEntitledNature() == null || followExpenditure.getEntitledNature().trim().isEmpty())
				object = ToolsClient.getInstance().formatString(followExpenditure.getEntitledNatureDefault());
			else
				object = ToolsClient.getInstance().formatString(followExpenditure.getEntitledNature());
			break;
		case 7:
			// Same null-or-blank fallback as the nature column, but category and sub-category
			// values are returned as they are, without formatString.
			if (followExpenditure.getEntitledCategory() == null || followExpenditure.getEntitledCategory().trim().isEmpty())
				object = followExpenditure.getEntitledCategoryDefault();
			else
				object = followExpenditure.getEntitledCategory();
			break;
		case 8:
			if (followExpenditure.getEntitledSubCategory() == null || followExpenditure.getEntitledSubCategory().trim().isEmpty())
				object = followExpenditure.getEntitledSubCategoryDefault();
			else
				object = followExpenditure.getEntitledSubCategory();
			break;
		case 9:
			// Item and brand are formatted separately and joined with a space.
			object = ToolsClient.getInstance().formatString(followExpenditure.getItem()) + " " + ToolsClient.getInstance().formatString(followExpenditure.getBrand());
			break;
		case 10:
			// The action column carries the whole entity rather than display text.
			object = followExpenditure;
			break;
		default:
			// Indices outside 0 to 10 give an empty string.
			object = "";
			break;

		}
		return object;
	}

	@Override
	public AttributeType getColumnAttribute(int columnIndex) {
		// Column 10 and any index not listed fall through to this pre-set EMPTY; column 3 maps to
		// TIER_NAME alone, and column 9 to ITEM alone, although their cells also show the city and
		// the brand.
		FollowExpenditureDetail.Attribute attribute = FollowExpenditureDetail.Attribute.EMPTY;
		switch (columnIndex) {
		case 0:
			return FollowExpenditureDetail.Attribute.EMPTY;
		case 1:
			return FollowExpenditureDetail.Attribute.ENTITLED_THEME;
		case 2:
			return FollowExpenditureDetail.Attribute.DATE_EXPENDITURE;
		case 3:
			return FollowExpenditureDetail.Attribute.TIER_NAME;
		case 4:
			return FollowExpenditureDetail.Attribute.AMOUNT;
		case 5:
			return FollowExpenditureDetail.Attribute.AMOUNT_DETAIL;
		case 6:
			return FollowExpenditureDetail.Attribute.ENTITLED_NATURE;
		case 7:
			return FollowExpenditureDetail.Attribute.ENTITLED_CATEGORY;
		case 8:
			return FollowExpenditureDetail.Attribute.ENTITLED_SUB_CATEGORY;
		case 9:
			return FollowExpenditureDetail.Attribute.ITEM;

		}
		return attribute;

	}
}
