/*
 * Adapts FollowIncomeExpirie entities to a ten-column editable table on top of AbstractTable.
 * Header labels come from the message bundle, and the selection and action columns sit at 0 and 9.
 * getValueAt builds each cell on demand: status icons as byte arrays, and the other data as
 * formatted text. getColumnClass and getColumnAttribute must use the same column order as the
 * header array. Deleting selected rows turns their indices into entities and removes them through
 * the income service.
 */
package com.galmelia.home.client.income.income.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentModeType;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentStateType;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.income.FollowIncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.dorlavia.util.Pair;

import java.awt.Dimension;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TableModelFollowIncomeExpirieHomeEdition extends AbstractTable<FollowIncomeExpirie>{
	
	public TableModelFollowIncomeExpirieHomeEdition() {
		// The ten header pairs must stay in the same order as the column cases below. Indices 0
		// and 9 are the selection and action columns, the two that hold no entity field.
		super(
				new Integer[] {0, 9},
				new Pair[] {
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("reconciliation"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("point"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("paid.by"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("account"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("amount"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("mode"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("state"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("dated"), true),
						new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)
				}
		);
	}

	@Override
	protected void persistDeleteList(List<Integer> listSelected) {
		try {
			// All selected entities go to the service in one call. An ErrorException is shown to
			// the user as an error message and is not rethrown.
			IncomeFactory.getFollowIncomeExpirieService().removes(super.getEntities(listSelected));
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowIncomeExpirieHomeEdition.class, ex);
		}
	}

	@Override
	protected Object getValueAt(
			FollowIncomeExpirie followIncomeExpirie,
			int rowIndex, int columnIndex) {
		
		// If loading an icon throws IOException, the error is logged and the cell stays null.
		Object object = null;
		
		switch (columnIndex) {
		case 0:
			object = super.isSelectedRow(rowIndex);
			break;
		case 1:
			// The check is null-safe, so any reconciliation type other than RECONCILE, including
			// null, shows the NO_CHECK icon.
			if (followIncomeExpirie.getReconciliationType() != null && followIncomeExpirie.getReconciliationType().equals(ReconciliationType.RECONCILE)) {
				try {
					// The icon is fetched at 50x50 and converted to bytes, which matches the
					// byte[] class that getColumnClass gives columns 1 and 2.
					object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK, new Dimension(50, 50)));
				} catch (IOException ex) {
					Logger.getLogger(TableModelFollowIncomeExpirieHomeEdition.class.getName()).log(Level.SEVERE, null, ex);
				}
			} else {
				try {
					object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
				} catch (IOException ex) {
					Logger.getLogger(TableModelFollowIncomeExpirieHomeEdition.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			break;
		case 2:
			// Only the CASHED state gets the CHECK_1 icon. A POSTPONED row whose isCashed is true
			// still shows NO_CHECK here, even though column 7 labels it as cashed.
			if (followIncomeExpirie.getPaymentState() != null && followIncomeExpirie.getPaymentState().equals(IncomePaymentStateType.CASHED)) {
				try {
					object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK_1, new Dimension(50, 50)));
				} catch (IOException ex) {
					Logger.getLogger(TableModelFollowIncomeExpirieHomeEdition.class.getName()).log(Level.SEVERE, null, ex);
				}
			} else {
				try {
					object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
				} catch (IOException ex) {
					Logger.getLogger(TableModelFollowIncomeExpirieHomeEdition.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			break;
		case 3:
			// Each part goes through formatString before the two are joined with one space, for
			// example tier name Smith and city Lyon give "Smith Lyon".
			object = new String(ToolsClient.getInstance().formatString(followIncomeExpirie.getTierName()) + " " + ToolsClient.getInstance().formatString(followIncomeExpirie.getTierCity()));
			break;
		case 4 :
			object = followIncomeExpirie.getBankAccountName();
			break;
		case 5 :
			// The amount is turned into display text here, not kept as a number.
			object = ToolsClient.getInstance().formatDoubleAmount(followIncomeExpirie.getAmount());
			break;
		case 6:
			object = ModelIncomePaymentModeType.getInstance().getString(followIncomeExpirie.getPaymentMode());
			break;
		case 7 :
			// A POSTPONED row with isCashed true gets a combined label: the postponed label, then
			// " & ", then the cashed label. Every other case, null included, shows the label of
			// the state alone.
			if (followIncomeExpirie.getPaymentState() != null && followIncomeExpirie.getPaymentState().equals(IncomePaymentStateType.POSTPONED) && followIncomeExpirie.isCashed()) {
				object = ModelIncomePaymentStateType.getInstance().getString(followIncomeExpirie.getPaymentState()) + " & " + ModelIncomePaymentStateType.getInstance().getString(IncomePaymentStateType.CASHED);
			} else {
				object = ModelIncomePaymentStateType.getInstance().getString(followIncomeExpirie.getPaymentState());
			}
			break;
		case 8 :
			object = ToolsClient.getInstance().formatDate(followIncomeExpirie.getDateEffect());
			break;
		case 9:
			// The action column holds the whole entity rather than a field of it.
			object = followIncomeExpirie;
			break;
		default:
			// This case is reached only for an index outside the ten configured columns.
			object = new String("");
		}
		return object;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 1:
		case 2:	
			// Columns 1 and 2 hold image bytes from getValueAt; every other column keeps the class
			// chosen by AbstractTable.
			return byte[].class;
		default:
			return super.getColumnClass(columnIndex);
		}
	}
	
	@Override
	public AttributeType getColumnAttribute(int columnIndex) {
		switch (columnIndex) {
		// The selection and action columns have no entity field, so both map to EMPTY. Columns 2
		// and 7 both show the payment state, so both map to PAYMENT_STATE.
		case 0 : return FollowIncomeExpirie.Attribute.EMPTY;
		case 1 : return FollowIncomeExpirie.Attribute.RECONCILIATION_TYPE;
		case 2 : return FollowIncomeExpirie.Attribute.PAYMENT_STATE;
		case 3 : return FollowIncomeExpirie.Attribute.TIER_NAME;
		case 4 : return FollowIncomeExpirie.Attribute.BANK_ACCOUNT_NAME;
		case 5 : return FollowIncomeExpirie.Attribute.AMOUNT;
		case 6 : return FollowIncomeExpirie.Attribute.PAYMENT_MODE;
		case 7 : return FollowIncomeExpirie.Attribute.PAYMENT_STATE;
		case 8 : return FollowIncomeExpirie.Attribute.DATE_EFFECT;
		default : return FollowIncomeExpirie.Attribute.EMPTY;
		}
	}
}
