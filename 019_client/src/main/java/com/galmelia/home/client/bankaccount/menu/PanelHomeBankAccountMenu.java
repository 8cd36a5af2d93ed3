/*
 * Builds a "my banks" menu panel with four titled sections: accounts, bank cards and transfers
 * each carry an add button and a set button, while bank reconciliation has only its title button.
 * Each click asks the PanelHomeFactory instance's panel to add the panel named by a PanelHomeEnum
 * constant, so navigation is left to that factory. The constructor creates every button first and
 * then passes them to init in a two-by-two grid. setExpired later switches the transfer section on
 * or off through the fields kept here, so it needs the constructor to have run.
 */
package com.galmelia.home.client.bankaccount.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.panelutil.PanelCoreButtonChoiceMenu;
import com.galmelia.core.client.panelutil.PanelCoreButtonTitleMenu;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeBankAccountMenu extends PanelCoreMenu {

	/**
	 * Buttons are kept as fields, not locals, so that setExpired can reach the transfer ones after
	 * construction.
	 */
	PanelCoreButtonTitleMenu accounts;
	PanelCoreButtonChoiceMenu addAccounts;
	PanelCoreButtonChoiceMenu setAccounts;

	PanelCoreButtonTitleMenu banksCards;
	PanelCoreButtonChoiceMenu addBanksCards;
	PanelCoreButtonChoiceMenu setBanksCards;

	PanelCoreButtonTitleMenu transfers;
	PanelCoreButtonChoiceMenu addTransfer;
	PanelCoreButtonChoiceMenu setTransfer;

	PanelCoreButtonTitleMenu bankReconciliation;

	public PanelHomeBankAccountMenu() {
		// Title buttons react by overriding jButtonActionPerformed. The choice buttons below
		// instead add a plain ActionListener to the button returned by getjButton.
		bankReconciliation = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("bank.reconciliation"), ImageGalmeliaHomeEnum.RECONCILIATION) {

			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeBankReconciliation1);
			}

		};

		banksCards = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("banks.cards"), ImageGalmeliaHomeEnum.BANK_CARD) {

			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankCard);
			}

		};

		accounts = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("accounts"), ImageGalmeliaHomeEnum.BANK_ACCOUNT) {

			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
			}

		};

		transfers = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("transfers"), ImageGalmeliaHomeEnum.WITHDRAWAL) {

			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTransfer);
			}

		};

		// In each section the set button opens the same follow panel as the section's title
		// button. The add button opens a separate panel: PanelHomeTransfer, PanelHomeBankAccount
		// or PanelHomeBankCard.
		addTransfer = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);
		addTransfer.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTransfer);
			}

		});

		setTransfer = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
		setTransfer.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTransfer);
			}

		});

		addAccounts = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);
		addAccounts.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeBankAccount);
			}

		});

		setAccounts = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
		setAccounts.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankAccount);
			}

		});

		addBanksCards = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);
		addBanksCards.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeBankCard);
			}

		});

		setBanksCards = new PanelCoreButtonChoiceMenu(MessageFactory.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
		setBanksCards.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowBankCard);
			}

		});

		// Two row layouts each hold two bordered cells: accounts beside bank cards, then transfers
		// beside reconciliation. addButton attaches a section's add and set buttons to its title
		// button. Reconciliation goes through addButtonPlacebo and is given no choice buttons.
		init(null
				, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmp(new Component[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { accounts.addButton(new PanelCoreButtonChoiceMenu[] { addAccounts, setAccounts }) }), new PanelCoreGridBagLayout().addCmpBorder(new Component[] { banksCards.addButton(new PanelCoreButtonChoiceMenu[] { addBanksCards, setBanksCards }) }) }), new PanelCoreGridBagLayout().addCmp(new Component[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { transfers.addButton(new PanelCoreButtonChoiceMenu[] { addTransfer, setTransfer }) }), new PanelCoreGridBagLayout().addCmpBorder(new Component[] { bankReconciliation.addButtonPlacebo() }) }) });
	}

	/**
	 * The title text and the video key both come from MessageFactory's message service, so they
	 * follow its bundles rather than fixed strings.
	 */
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("my.banks");
	}

	/**
	 * The first link always points to the core PanelMenu, whatever state this menu is in.
	 */
	@Override
	public PanelCoreEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	/**
	 * The second link opens the contact follow panel and is shown with the core CONTACT image
	 * returned below.
	 */
	@Override
	public PanelHomeEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeFollowContact;
	}

	@Override
	public ImageGalmelia getImageGalmeliaSecondLink() {
		return ImageGalmeliaCoreEnum.CONTACT;
	}

	/**
	 * Both init() and reset() are empty, so nothing is rebuilt or cleared here. The button set
	 * stays exactly as the constructor built it.
	 */
	public void init() {
	}

	public void reset() {
	}

	/**
	 * The lookup key is the lower-cased simple class name, "panelhomebankaccountmenu" for this
	 * class, so a subclass would look up its own key.
	 */
	public String videoUrl() {
		return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
	}

	/**
	 * The buy flag alone is passed to activated on the transfer title and on both of its choice
	 * buttons. The accounts, bank cards and reconciliation buttons keep the state they were built
	 * with.
	 */
	public void setExpired(boolean expired, boolean buy) {
		// Only the transfer entries depend on the purchase state
		transfers.activated(buy);
		addTransfer.activated(buy);
		setTransfer.activated(buy);
	}

}
