/*
 * Offers four stacked buttons that turn the bank reconciliation line given to
 * setElementBankReconciliation into a pre-filled new expenditure, income, tax or transfer. Each
 * button's listener copies the line's action date and its non-zero settled or cashed amount into a
 * fresh entity. It then opens the matching entry panel through PanelHomeFactory, loads the entity
 * there with setFieldNoReset, and names PanelHomeBankReconciliation2 as the panel to go to on
 * success. The element must be set before a button is pressed; while it is null a listener creates
 * nothing and only closes the current JPDialogPopup, which every listener does last.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.transfer.Transfer;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.JPDialogPopup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class PanelHomeNewInvoice extends JPanel {

	private JButton jButtonIncome = new JButton(MessageFactory.getMessageService().getBundleStructure("income"));

	private JButton jButtonExpenditure = new JButton(MessageFactory.getMessageService().getBundleStructure("expenditure"));

	private JButton jButtonTaxe = new JButton(MessageFactory.getMessageService().getBundleStructure("taxe"));

	private JButton jButtonTransfer = new JButton(MessageFactory.getMessageService().getBundleStructure("transfer.withdrawal"));

	/**
	 * Reconciliation line that all four listeners read from; it stays null until
	 * setElementBankReconciliation is called.
	 */
	private ElementBankReconciliation elementBankReconciliation;

	public PanelHomeNewInvoice() {
		// The vertical BoxLayout stacks the buttons in add order, which is expenditure, income,
		// tax, transfer, not the order the fields are declared in.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Each button gets the shared amount-button size from the home style before being added.
		PanelHomeFactory.getInstance().getStyle().setDimensionButtonAmount(jButtonTaxe);
		PanelHomeFactory.getInstance().getStyle().setDimensionButtonAmount(jButtonIncome);
		PanelHomeFactory.getInstance().getStyle().setDimensionButtonAmount(jButtonExpenditure);
		PanelHomeFactory.getInstance().getStyle().setDimensionButtonAmount(jButtonTransfer);
		add(jButtonExpenditure);
		add(jButtonIncome);
		add(jButtonTaxe);
		add(jButtonTransfer);

		jButtonIncome.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With no element set, nothing is built and the listener falls through to closing
				// the popup.
				if (elementBankReconciliation != null) {
					final Income income = new Income();
					income.setDateIncome(elementBankReconciliation.getDateAction());
					// Settled and cashed are checked in turn, so when both are non-zero the cashed
					// amount is written last and kept; when both are zero the amount stays unset.
					if (elementBankReconciliation.getSettled() != 0) {
						// Under SARL_EDITION the bank figure goes into the TTC amount, under any
						// other type into the plain amount; for example settled 120 gives
						// setAmountTTC(120) for SARL_EDITION and setAmount(120) otherwise.
						switch(GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
							case SARL_EDITION:
								income.setAmountTTC(elementBankReconciliation.getSettled());
								break;
							default:
								income.setAmount(elementBankReconciliation.getSettled());
								break;
						}
					}
					if (elementBankReconciliation.getCashed() != 0) {
						switch(GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
							case SARL_EDITION:
								income.setAmountTTC(elementBankReconciliation.getCashed());
								break;
							default:
								income.setAmount(elementBankReconciliation.getCashed());
								break;
						}
					}
					
					// Shows the income entry panel, loads the pre-filled income into it without a
					// reset, then sets the panel to return to on success.
					PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeIncome1);
					PanelHomeFactory.getInstance().getPanelHomeIncome1().setFieldNoReset(income);
					PanelHomeFactory.getInstance().getPanelHomeIncome1().setPanelHomeEnumSuccessfully(PanelHomeEnum.PanelHomeBankReconciliation2);
				}
				// Reached whether or not an element was set, so pressing the button always closes
				// the popup.
				JPDialogPopup.disposeJPDialogPopup();
			}
		});

		jButtonExpenditure.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (elementBankReconciliation != null) {
					final Expenditure expenditure = new Expenditure();
					expenditure.setDateExpenditure(elementBankReconciliation.getDateAction());
					// Same settled-then-cashed rule and type switch as for income, applied to the
					// expenditure.
					if (elementBankReconciliation.getSettled() != 0) {
						switch(GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
							case SARL_EDITION:
								expenditure.setAmountTTC(elementBankReconciliation.getSettled());
								break;
							default:
								expenditure.setAmount(elementBankReconciliation.getSettled());
								break;
						}
					}
					if (elementBankReconciliation.getCashed() != 0) {
						switch(GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
							case SARL_EDITION:
								expenditure.setAmountTTC(elementBankReconciliation.getCashed());
								break;
							default:
								expenditure.setAmount(elementBankReconciliation.getCashed());
								break;
						}
					}
					PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeExpenditure1);
					PanelHomeFactory.getInstance().getPanelHomeExpenditure1().setFieldNoReset(expenditure);
					PanelHomeFactory.getInstance().getPanelHomeExpenditure1().setPanelHomeEnumSuccessfully(PanelHomeEnum.PanelHomeBankReconciliation2);
				}
				JPDialogPopup.disposeJPDialogPopup();
			}
		});

		jButtonTaxe.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (elementBankReconciliation != null) {
					final Taxe taxe = new Taxe();
					taxe.setDateTaxe(elementBankReconciliation.getDateAction());
					// Same settled-then-cashed rule and type switch as for income, applied to the
					// tax.
					if (elementBankReconciliation.getSettled() != 0) {
						switch(GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
							case SARL_EDITION:
								taxe.setAmountTTC(elementBankReconciliation.getSettled());
								break;
							default:
								taxe.setAmount(elementBankReconciliation.getSettled());
								break;
						}
					}
					if (elementBankReconciliation.getCashed() != 0) {
						switch(GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
							case SARL_EDITION:
								taxe.setAmountTTC(elementBankReconciliation.getCashed());
								break;
							default:
								taxe.setAmount(elementBankReconciliation.getCashed());
								break;
						}
					}
					
					PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTaxe1);
					PanelHomeFactory.getInstance().getPanelHomeTaxe1().setFieldNoReset(taxe);
					PanelHomeFactory.getInstance().getPanelHomeTaxe1().setPanelHomeEnumSuccessfully(PanelHomeEnum.PanelHomeBankReconciliation2);
				}
				JPDialogPopup.disposeJPDialogPopup();
			}
		});

		jButtonTransfer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (elementBankReconciliation != null) {
					final Transfer transfer = new Transfer();
					// A transfer takes the single action date as both its debit and its credit
					// date.
					transfer.setDateCredit(elementBankReconciliation.getDateAction());
					transfer.setDateDebit(elementBankReconciliation.getDateAction());
					// Transfers ignore the Galmelia type and always use setAmount; cashed still
					// overrides settled when both are non-zero.
					if (elementBankReconciliation.getSettled() != 0) {
						transfer.setAmount(elementBankReconciliation.getSettled());
					}
					if (elementBankReconciliation.getCashed() != 0) {
						transfer.setAmount(elementBankReconciliation.getCashed());
					}
				
					PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTransfer);
					
					// Here the success target is set before the transfer is loaded, the reverse of
					// the order used by the other three buttons.
					PanelHomeFactory.getInstance().getPanelHomeTransfer().setPanelHomeEnumSuccessfully(PanelHomeEnum.PanelHomeBankReconciliation2);
					PanelHomeFactory.getInstance().getPanelHomeTransfer().setFieldNoReset(transfer);
				}
				JPDialogPopup.disposeJPDialogPopup();
			}
		});
	}

	public void setElementBankReconciliation(ElementBankReconciliation elementBankReconciliation) {
		this.elementBankReconciliation = elementBankReconciliation;
	}

}
