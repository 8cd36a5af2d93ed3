/*
 * Card-choice block for a payment form: one PanelCoreChoiceEntity with a find icon, whose title
 * button opens the bank card follow-up panel in selection mode. setPanelHomeEnum names the panel
 * that asked for the card, and setBankAccount optionally supplies an account to hand to the
 * follow-up panel. Both are meant to be set before the button is pressed, and reset() clears them
 * with the chosen card. The reset button clears the card on the panel PanelHomeFactory keeps for
 * that enum, but only when that panel implements SetObject.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.dorlavia.swing.JPDialogPopup;

import java.awt.BorderLayout;

public class PanelHomePaymentBankCard extends AbstractPanel {

	private PanelCoreChoiceEntity bankCard = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("card"),
			true) {

		// Does nothing until setPanelHomeEnum has given a target; the popup is closed first, then
		// the follow-up panel learns which panel to send the choice back to before it is shown.
		public void jButtonTitleActionPerformed() {
			if (panelHomeEnum != null) {
				JPDialogPopup.disposeJPDialogPopup();
				PanelHomeFactory.getInstance().getPanelHomeFollowBankCard().setSelectMode(panelHomeEnum);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankCard);
				// The account is passed only after the follow-up panel has been added, and only
				// when one was set.
				if (bankAccount != null) {
					PanelHomeFactory.getInstance().getPanelHomeFollowBankCard().setObject(bankAccount);
				}
			}
		}

		public void jButtonResetActionPerformed() {
			// getPanelNoReset fetches the owning panel without resetting it, and its card is set
			// to null only when it implements SetObject.
			if (PanelHomeFactory.getInstance().getPanelNoReset(panelHomeEnum) instanceof SetObject) {
				((SetObject<BankCard>) PanelHomeFactory.getInstance().getPanelNoReset(panelHomeEnum)).setObject(null);
			}
		}
	};

	// ==================================================
	// VARIABLES
	// ==================================================
	private PanelCorePersistLayout panel = new PanelCorePersistLayout(null,
			new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmp(bankCard) });

	/**
	 * Panel the chosen card is returned to; null disables the title button.
	 */
	private PanelHomeEnum panelHomeEnum;

	/**
	 * Optional account handed to the follow-up panel; null means none is passed.
	 */
	private BankAccount bankAccount;

	// ==================================================
	// INIT
	// ==================================================
	public PanelHomePaymentBankCard() {
		super();
		init();
		// Puts the find icon on the card's title button, centred with the text to the west.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, bankCard.getjButtonTitle(),
				StyleConstants.imageButtonChoice, BorderLayout.CENTER, BorderLayout.WEST);
	}
	
	// ==================================================
	// METHODS
	// ==================================================

	public void setBankAccount(BankAccount bankAccount) {
		this.bankAccount = bankAccount;
	}
	
	public void setPanelHomeEnum(PanelHomeEnum panelHomeEnum) {
		this.panelHomeEnum = panelHomeEnum;
	}
	
	@Override
	public void reset() {
		bankCard.reset();
		// Both targets are cleared as well, so a reused instance needs setPanelHomeEnum again
		// before the title button works.
		bankAccount = null;
		this.panelHomeEnum = null;
	}

	@Override
	public void resetError() {
		super.resetErrors(bankCard.getjLabelError());
	}
	
	public PanelCoreChoiceEntity getBankCard() {
		return bankCard;
	}
	
	@Override
	public String getTitle() {
		// An empty title, as this block is shown inside a larger form.
		return "";
	}

	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(panel);
		this.add(panel);
		panel.setFocusCycleRoot(false);
	}

}
