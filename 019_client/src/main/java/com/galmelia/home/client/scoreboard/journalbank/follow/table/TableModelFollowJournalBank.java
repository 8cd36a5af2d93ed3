/*
 * Supplies the table model for bank journal follow-up rows, turning each FollowJournalBank into
 * thirteen display cells. The constructor fixes the column order with localized headers.
 * getValueAt, getColumnClass and getColumnAttribute all switch on that same column index, so
 * adding or moving a column means changing all four places together. Row selection is kept by the
 * parent AbstractTable and read back per row, not from the entity.
 */
package com.galmelia.home.client.scoreboard.journalbank.follow.table;

import com.galmelia.ae.entity.journalbank.FollowJournalBank;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.scoreboard.journalbank.model.ModelAccountingEntryPartType;
import com.galmelia.home.client.scoreboard.journalbank.model.ModelJournalBankPaymentModeType;
import com.galmelia.home.client.scoreboard.journalbank.model.ModelJournalBankPaymentStateType;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.model.PaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.dorlavia.util.Pair;

import java.awt.Dimension;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("rawtypes")
public class TableModelFollowJournalBank extends AbstractTable<FollowJournalBank> {

	public TableModelFollowJournalBank() {
		// Each Pair holds a localized header and a flag passed as true for every column. Its
		// position in this array is the columnIndex handled by the switches below.
		super(new Integer[] { 0 }, new Pair[] { 
			new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
			new Pair(MessageFactory.getMessageService().getBundleStructure("reconciliation"), true),
			new Pair(MessageFactory.getMessageService().getBundleStructure("point"), true),
			new Pair(MessageFactory.getMessageService().getBundleStructure("tiers"), true), 
			new Pair(MessageFactory.getMessageService().getBundleStructure("piece"), true), 
			new Pair(MessageFactory.getMessageService().getBundleStructure("number.invoice"), true), 
			new Pair(MessageFactory.getMessageService().getBundleStructure("date"), true), 
			new Pair(MessageFactory.getMessageService().getBundleStructure("debit"), true),
			new Pair(MessageFactory.getMessageService().getBundleStructure("credit"), true), 
			new Pair(MessageFactory.getMessageService().getBundleStructure("account"), true), 
			new Pair(MessageFactory.getMessageService().getBundleStructure("mode"), true), 
			new Pair(MessageFactory.getMessageService().getBundleStructure("entitled"), true),
			new Pair(MessageFactory.getMessageService().getBundleStructure("state"), true) 
		});
	}

	@Override
	protected Object getValueAt(FollowJournalBank followIncome, int rowIndex, int columnIndex) {

		Object object = null;
		// Index 0 is the selection checkbox, 1 and 2 are status images, 3 to 12 are formatted
		// fields. Any index past 12 yields an empty string.
		switch (columnIndex) {

			case 0:
				// The value comes from the parent's selection state for this row index, so it
				// ignores the entity passed in.
				object = super.isSelectedRow(rowIndex);
				break;
			
			case 1:
				// Only RECONCILE shows the check image; a null type or any other value falls
				// through to the NO_CHECK image.
				if (followIncome.getReconciliationType() != null && followIncome.getReconciliationType().equals(ReconciliationType.RECONCILE)) {
					try {
						// The icon is loaded at 50x50 and converted to bytes on every call,
						// because getColumnClass declares this column as byte[].
						object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK, new Dimension(50, 50)));
					} catch (IOException ex) {
						// If loading fails the error is only logged and the cell value stays null.
						Logger.getLogger(TableModelFollowJournalBank.class.getName()).log(Level.SEVERE, null, ex);
					}
				} else {
					try {
						object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
					} catch (IOException ex) {
						Logger.getLogger(TableModelFollowJournalBank.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
				break;		
			case 2:
				// CASHED or SETTLED counts as paid and shows CHECK_1; null or any other state
				// shows NO_CHECK. Column 12 shows the same payment state again as text.
				if (followIncome.getPaymentStateType() != null && (followIncome.getPaymentStateType().equals(PaymentStateType.CASHED) || followIncome.getPaymentStateType().equals(PaymentStateType.SETTLED))) {
					try {
						object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK_1, new Dimension(50, 50)));
					} catch (IOException ex) {
						Logger.getLogger(TableModelFollowJournalBank.class.getName()).log(Level.SEVERE, null, ex);
					}
				} else {
					try {
						object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
					} catch (IOException ex) {
						Logger.getLogger(TableModelFollowJournalBank.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
				break;
			case 3:
				object = ToolsClient.getInstance().formatString(followIncome.getTiers());
				break;
			case 4:
				// Enum-valued fields go through their model singleton's getString to get a display
				// label instead of the raw enum.
				object = ModelAccountingEntryPartType.getInstance().getString(followIncome.getAccountingEntryPartType());
				break;
			case 5:
				object = ToolsClient.getInstance().formatString(followIncome.getNumberInvoice());
				break;
			case 6:
				object = ToolsClient.getInstance().formatDate(followIncome.getDate());
				break;
			case 7:
				// Debit and credit stay in separate columns, each formatted as an amount on its
				// own.
				object = ToolsClient.getInstance().formatDoubleAmount(followIncome.getDebit());
				break;
			case 8:
				object = ToolsClient.getInstance().formatDoubleAmount(followIncome.getCredit());
				break;
			case 9:
				object = ToolsClient.getInstance().formatString(followIncome.getBankAccount());
				break;
			case 10:
				object = ModelJournalBankPaymentModeType.getInstance().getString(followIncome.getPaymentModeType());
				break;
			case 11:
				object = ToolsClient.getInstance().formatString(followIncome.getPaymentModeEntitled());
				break;
			case 12:
				object = ModelJournalBankPaymentStateType.getInstance().getString(followIncome.getPaymentStateType());
				break;
			default:
				object = "";
				break;
		}
		return object;

	}
	
	@Override
	public Class getColumnClass(int columnIndex) {
		// Only the two image columns are overridden so their byte[] cells match what getValueAt
		// returns; every other column keeps the parent's class.
		switch (columnIndex) {
			case 1: 
			case 2: 
				return byte[].class;
		}
		return super.getColumnClass(columnIndex);
	}
	
	public AttributeType getColumnAttribute(int columnIndex) {
		// EMPTY is the fallback for the selection column and for any unknown index, meaning the
		// column has no entity attribute.
		FollowJournalBank.Attribute attribute = FollowJournalBank.Attribute.EMPTY;

		switch (columnIndex) {

			case 0:
				return attribute;
			case 1:
				return FollowJournalBank.Attribute.RECONCILIATION_TYPE;
			case 2:
				// The payment-state icon column and column 12 both resolve to PAYMENT_STATE_TYPE,
				// so they map to the same attribute.
				return FollowJournalBank.Attribute.PAYMENT_STATE_TYPE;
			case 3:
				return FollowJournalBank.Attribute.TIERS;
			case 4:
				return FollowJournalBank.Attribute.ACCOUNTING_ENTRY_PART_TYPE;
			case 5:
				return FollowJournalBank.Attribute.NUMBER_INVOICE;
			case 6:
				return FollowJournalBank.Attribute.DATE;
			case 7:
				return FollowJournalBank.Attribute.DEBIT;
			case 8:
				return FollowJournalBank.Attribute.CREDIT;
			case 9:
				return FollowJournalBank.Attribute.BANK_ACCOUNT;
			case 10:
				return FollowJournalBank.Attribute.PAYMENT_MODE_TYPE;
			case 11:
				return FollowJournalBank.Attribute.PAYMENT_MODE_ENTITLED;
			case 12:
				return FollowJournalBank.Attribute.PAYMENT_STATE_TYPE;
		}
		return attribute;
	}

}
