/*
 * Adapts a list of FollowExpenditure records to a seven-column table: a selection checkbox, date,
 * payee, refund type, invoice number, amount and an action column. AbstractTable calls getValueAt
 * for each cell, getColumnAttribute to map a column to the entity attribute it stands for, and
 * persistDeleteList to remove the rows the user selected. The constructor, getValueAt and
 * getColumnAttribute all switch on the same column numbering, so adding or moving a column means
 * changing all three together.
 */
package com.galmelia.home.client.expenditure.expenditure.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditureRefundType;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.entity.expenditure.FollowExpenditure;
import com.dorlavia.util.Pair;

import java.util.List;

public class TableModelFollowExpenditureAeEdition extends AbstractTable<FollowExpenditure> {



	public TableModelFollowExpenditureAeEdition() {
		// Header labels come from the message bundle in the same order as the cases in getValueAt;
		// the index array names column 0 and column 6, the selection and action columns, whose
		// cells hold a Boolean and the row entity rather than text.
		super(new Integer[] { 0, 6 }, new Pair[] {

		new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("piece"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("number.invoice"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true), //$NON-NLS-1$
				new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true) }); //$NON-NLS-1$

	}

	@Override
	protected void persistDeleteList(List<Integer> listSelected) {
		try {
			// The base class turns the selected row indices into entities, which are removed in
			// one service call; an ErrorException is shown to the user through the message service
			// instead of being thrown to the caller.
			ExpenditureFactory.getFollowExpenditureService().removes(super.getEntities(listSelected));
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowExpenditure.class, ex);
		}

	}

	@Override
	protected Object getValueAt(FollowExpenditure followExpenditure, int rowIndex, int columnIndex) {
		Object object = null;
		switch (columnIndex) {
		case 0:
			object = super.isSelectedRow(rowIndex);
			break;
		case 1:
			object = ToolsClient.getInstance().formatDate(followExpenditure.getDateExpenditure());
			break;
		case 2:
			// The name and city are formatted separately and joined with a single space.
			object = ToolsClient.getInstance().formatString(followExpenditure.getTierName()) + " " + ToolsClient.getInstance().formatString(followExpenditure.getTierCity());
			break;
		case 3:
			object = ModelExpenditureRefundType.getInstance().getString(followExpenditure.getRefundType());
			break;
		case 4:
			object = ToolsClient.getInstance().formatString(followExpenditure.getNumberInvoice());
			break;
		case 5:
			object = ToolsClient.getInstance().formatDoubleAmount(followExpenditure.getAmount());
			break;
		case 6:
			// The action column carries the whole entity rather than display text.
			object = followExpenditure;
			break;
		default:
			// Indices outside 0 to 6 give an empty string.
			object = "";
			break;

		}
		return object;
	}

	@Override
	public AttributeType getColumnAttribute(int columnIndex) {
		// Column 6 and any index not listed fall through to this pre-set EMPTY; column 2 maps to
		// TIER_NAME alone, although its cell also shows the city.
		FollowExpenditure.Attribute attribute = FollowExpenditure.Attribute.EMPTY;
		switch (columnIndex) {
		case 0:
			return FollowExpenditure.Attribute.EMPTY;
		case 1:
			return FollowExpenditure.Attribute.DATE_EXPENDITURE;
		case 2:
			return FollowExpenditure.Attribute.TIER_NAME;
		case 3:
			return FollowExpenditure.Attribute.REFUND_TYPE;
		case 4:
			return FollowExpenditure.Attribute.NUMBER_INVOICE;
		case 5:
			return FollowExpenditure.Attribute.AMOUNT;
		}
		return attribute;

	}
}
