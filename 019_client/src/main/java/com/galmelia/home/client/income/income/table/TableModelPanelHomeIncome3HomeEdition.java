/*
 * Supplies the cell values for a seven-column table of income instalments (IncomeExpirie). The
 * columns are a selection flag, the formatted amount, the payment state, the date that fits that
 * state, the bank account name, the payment mode and an action column. The constructor gives
 * AbstractTable the message-bundle headers and the indexes 0 and 6, which are the selection and
 * action columns. getValueAt then turns each row entity and column index into the value shown.
 */
package com.galmelia.home.client.income.income.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentModeType;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentStateType;
import com.galmelia.home.entity.income.IncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.dorlavia.util.Pair;

public class TableModelPanelHomeIncome3HomeEdition extends AbstractTable<IncomeExpirie> {

	public TableModelPanelHomeIncome3HomeEdition() {
		super(
				new Integer[] { 0, 6 },
				new Pair[] {
						new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("state"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("dated"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("account"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("mode"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
	}

	@Override
	protected Object getValueAt(IncomeExpirie incomeExpirie, int rowIndex, int columnIndex) {
		Object object = null;

		switch (columnIndex) {

		case 0:
			// The selection state comes from the base class by row index, not from the entity.
			object = super.isSelectedRow(rowIndex);
			break;

		case 1:
			object = ToolsClient.getInstance().formatDoubleAmount(incomeExpirie.getAmount());
			break;

		case 2:
			// A postponed instalment that has also been cashed shows both labels: the postponed
			// label, then " & ", then the cashed label. A null state falls through to the
			// single-label lookup.
			if(incomeExpirie.getPaymentState() != null && incomeExpirie.getPaymentState().equals(IncomePaymentStateType.POSTPONED) && incomeExpirie.isCashed()){
				object = ModelIncomePaymentStateType.getInstance().getString(incomeExpirie.getPaymentState())
						+" & "+ ModelIncomePaymentStateType.getInstance().getString(IncomePaymentStateType.CASHED);
			}
			else{
				object = ModelIncomePaymentStateType.getInstance().getString(incomeExpirie.getPaymentState());
			}
			break;

		case 3:
			// The date shown depends on the state: the expiry date for TO_CASHED and CANCELED, the
			// cashed date for CASHED and the postponed date for POSTPONED. Any other state leaves
			// the value null, while a null state gives an empty string.
			if(incomeExpirie.getPaymentState() != null){
				switch (incomeExpirie.getPaymentState()) {
				case TO_CASHED:
					object = ToolsClient.getInstance().formatDate(incomeExpirie.getDateExpirie());
					break;
				case CASHED:
					object = ToolsClient.getInstance().formatDate(incomeExpirie.getDateCashed());
					break;
				case POSTPONED:
					object = ToolsClient.getInstance().formatDate(incomeExpirie.getDatePostponed());
					break;
				case CANCELED:
					object = ToolsClient.getInstance().formatDate(incomeExpirie.getDateExpirie());
					break;
				default:
					break;
				}
			}
			else{
				object = "";
			}
			break;

		case 4:
			if(incomeExpirie.getBankAccount() != null){
				object = incomeExpirie.getBankAccount().getNameBankAccount();
			}
			else{
				object = "";
			}
			break;

		case 5:
			object = ModelIncomePaymentModeType.getInstance().getString(incomeExpirie.getPaymentMode());
			break;

		case 6:
			// The action column receives the whole entity rather than a formatted value.
			object = incomeExpirie;
			break;

		default:
			// Column indexes outside 0 to 6 yield an empty string.
			object = "";
			break;
		}

		return object;
	}
}
