/*
 * Supplies the display values for a ten-column table of TaxeExpirie rows. The constructor passes
 * the parent AbstractTable an index array {0, 9} and one localized header per column, each paired
 * with a boolean flag. getValueAt turns one entity and a column index into the cell value. Column
 * 0 asks the parent whether the row is selected. Columns 1 to 8 format the amount, state, date,
 * account, mode, card or cheque details and incident flags as text, and column 9 returns the
 * entity itself. The header order must match the switch cases, since both use the same column
 * index.
 */
package com.galmelia.home.client.taxe.taxe.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentModeType;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentStateType;
import com.galmelia.home.entity.taxe.TaxeExpirie;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
import com.dorlavia.util.Pair;

public class TableModelPanelHomeTaxe3BaseEdition extends AbstractTable<TaxeExpirie> {
	
	public TableModelPanelHomeTaxe3BaseEdition() {
		// Headers are looked up in the message bundle once, at construction. Only the
		// payment-incident column and the second "dated" column get false as their flag. Indexes 0
		// and 9 in the array are the columns whose cells hold the selection flag and the entity.
		super(
				new Integer[] { 0, 9 }, 
				new Pair[]{ 
						new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true), 
						new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true), 
						new Pair(MessageFactory.getMessageService().getBundleStructure("state"), true), 
						new Pair(MessageFactory.getMessageService().getBundleStructure("dated"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("account"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("mode"), true), 
						new Pair(MessageFactory.getMessageService().getBundleStructure("entitled"), true), 
						new Pair(MessageFactory.getMessageService().getBundleStructure("payment.incident"), false),
						new Pair(MessageFactory.getMessageService().getBundleStructure("dated"), false),
						new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true) 
				});
	}

	@Override
	protected Object getValueAt(TaxeExpirie taxeExpirie, int rowIndex, int columnIndex) {
		Object object = null;
		switch (columnIndex) {
		case 0:
			// Selection is kept by the parent and keyed by row index, not stored on the entity.
			object = super.isSelectedRow(rowIndex);
			break;
		case 1:
			object = ToolsClient.getInstance().formatDoubleAmount(taxeExpirie.getAmount());
			break;
		case 2:
			// The null test runs before equals. A postponed entry that is also settled shows both
			// labels, as the postponed label, then " & ", then the settled label. Every other case
			// shows the single label for its state.
			if(taxeExpirie.getPaymentState()!=null && taxeExpirie.getPaymentState().equals(TaxePaymentStateType.POSTPONED) && taxeExpirie.isSettled()){
				object = ModelTaxePaymentStateType.getInstance().getString(taxeExpirie.getPaymentState()) + " & " + ModelTaxePaymentStateType.getInstance().getString(TaxePaymentStateType.SETTLED);
			}else{
				object = ModelTaxePaymentStateType.getInstance().getString(taxeExpirie.getPaymentState());
			}
			break;
		case 3:
			if(taxeExpirie.getPaymentState()!=null){
				// Picks the date that fits the state: the due date for TO_SETTLE and CANCELED, the
				// settled date for SETTLED, and the postponed date for POSTPONED. Any other state
				// leaves the cell null, while a missing state gives an empty string.
				switch(taxeExpirie.getPaymentState()){
				case TO_SETTLE:
					object = ToolsClient.getInstance().formatDate(taxeExpirie.getDateExpirie());
					break;
				case SETTLED:
					object = ToolsClient.getInstance().formatDate(taxeExpirie.getDateSettled());
					break;
				case POSTPONED:
					object = ToolsClient.getInstance().formatDate(taxeExpirie.getDatePostponed());
					break;
				case CANCELED:
					object = ToolsClient.getInstance().formatDate(taxeExpirie.getDateExpirie());
					break;
				default:
					break;
				}
			}else{
				object = "";
			}
			break;
		case 4:
			if(taxeExpirie.getBankAccount()!=null){
				object = taxeExpirie.getBankAccount().getNameBankAccount();
			}else{
				object = "";
			}
			break;
		case 5:
			object = ModelTaxePaymentModeType.getInstance().getString(taxeExpirie.getPaymentMode());
			break;
		case 6:
			
			// A card name appears only when a card is attached and the mode is CREDIT_CARD, so a
			// CREDIT_CARD row with no card ends in the empty string. For CHECK and BANK_CHECK the
			// cell joins the order and the number with one space.
			if(taxeExpirie.getBankCard() != null && taxeExpirie.getPaymentMode() != null && taxeExpirie.getPaymentMode().equals(TaxePaymentModeType.CREDIT_CARD)){
				object = ToolsClient.getInstance().formatString(taxeExpirie.getBankCard().getBankCardName());
			}else if(taxeExpirie.getPaymentMode() != null && (taxeExpirie.getPaymentMode().equals(TaxePaymentModeType.CHECK) || taxeExpirie.getPaymentMode().equals(TaxePaymentModeType.BANK_CHECK))){
				object = ToolsClient.getInstance().formatString(taxeExpirie.getOrderCheque()) + " " + ToolsClient.getInstance().formatString(taxeExpirie.getNumberCheque());
			}else{
				object = "";
			}
			break;
		case 7:
			// Rejection wins over the other flags. Doubtful and unpaid together read as "doubtful
			// & unpaid", and either one alone shows only its own label.
			if(taxeExpirie.isRejected()){
				object = MessageFactory.getMessageService().getBundleStructure("rejected");
			}else if(taxeExpirie.isDoubtful() && taxeExpirie.isUnpaid()){
				object = MessageFactory.getMessageService().getBundleStructure("doubtful") + " & " + MessageFactory.getMessageService().getBundleStructure("unpaid");
			}else if(taxeExpirie.isDoubtful()){
				object = MessageFactory.getMessageService().getBundleStructure("doubtful");
			}else if(taxeExpirie.isUnpaid()){
				object = MessageFactory.getMessageService().getBundleStructure("unpaid");
			}else{
				object = "";
			}
			break;
		case 8:
			// This date only goes with the rejected case of column 7, so doubtful or unpaid rows
			// get an empty cell here.
			if(taxeExpirie.isRejected()){
				object = ToolsClient.getInstance().formatDate(taxeExpirie.getDateRejected());
			}else{
				object = "";
			}
			break;
		case 9:
			// Gives the entity itself rather than text for the last column.
			object = taxeExpirie;
			break;
		default:
			// Any index past the ten headers yields an empty string.
			object = "";
			break;
		}
		return object;
	}
}
