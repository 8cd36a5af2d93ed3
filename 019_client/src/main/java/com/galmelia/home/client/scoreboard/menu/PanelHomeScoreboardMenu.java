/*
 * Builds the scoreboard menu from six title buttons. On click, each button asks the panel held by
 * PanelHomeFactory to add one PanelHomeEnum screen. The constructor lays the buttons out through
 * init as three rows of two. The navigation getters name the menu and contact screens as the two
 * links, and setExpired toggles only the nature-summary button from the buy flag.
 */
package com.galmelia.home.client.scoreboard.menu;

import com.galmelia.core.client.PanelCoreEnum;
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

public class PanelHomeScoreboardMenu extends PanelCoreMenu{
	PanelCoreButtonTitleMenu treasury;
	/**
	 * Field initialisers like this one run before the constructor body. That is why configuration
	 * and ncsAnalyse already exist when the constructor passes them to init.
	 */
	PanelCoreButtonTitleMenu configuration = new PanelCoreButtonTitleMenu(
			MessageFactory.getMessageService().getBundleStructure("configuration"), ImageGalmeliaHomeEnum.SETTING) {
		public void jButtonActionPerformed(ActionEvent e) {
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeConfigurationMenu);	
		}
	};
	PanelCoreButtonTitleMenu ncsAnalyse = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure(
			"summary.by.nature"), ImageGalmeliaHomeEnum.ANALYSIS) {
		public void jButtonActionPerformed(ActionEvent e) {
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeNcsAnalyse);	
		}
	};
	/**
	 * Assigned in the constructor. They must be set before the init call there, which places them
	 * in the layout.
	 */
	PanelCoreButtonTitleMenu bdd, journalBank, backupAndRestore;

	public PanelHomeScoreboardMenu() {
		treasury = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("treasury"),
				ImageGalmeliaHomeEnum.TREASURY_1) {
			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTreasury);	
			}
		};
		bdd = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("bdd"), ImageGalmeliaHomeEnum.BDD) {
			
			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeBddMenu);	
			}
		};
		journalBank = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("journal.bank"),
				ImageGalmeliaHomeEnum.JOURNAL_OPERATION) {
			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowJournalBank);	
			}
		};
		backupAndRestore = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("backup"),
				ImageGalmeliaHomeEnum.BACKUP) {
			public void jButtonActionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeBackupRestore);
			}
		};
		// Row one holds treasury and journalBank, row two ncsAnalyse and bdd, and row three
		// configuration and backupAndRestore.
		this.init(null, new PanelCoreGridBagLayout[] {
				new PanelCoreGridBagLayout().addCmpBorder(new Component[]{treasury}).addCmpBorder(new Component[]{journalBank}),
				new PanelCoreGridBagLayout().addCmpBorder(new Component[]{ncsAnalyse}).addCmpBorder(new Component[]{bdd}), 
				new PanelCoreGridBagLayout().addCmpBorder(new Component[]{configuration}).addCmpBorder(new Component[]{backupAndRestore}) });
	}
	
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("my.scoreboard");
	}

	@Override
	public PanelCoreEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	/**
	 * The second link leads to the contact follow-up screen, shown with the CONTACT image that
	 * getImageGalmeliaSecondLink returns.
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
	 * The no-argument init and reset do nothing in this menu, since all setup happens in the
	 * constructor.
	 */
	public void init() {}

	public void reset() {}
	
	/**
	 * The expired flag is not read. Only buy is passed, straight to ncsAnalyse.activated, and the
	 * other five buttons are left untouched.
	 */
	public void setExpired(boolean expired, boolean buy) {
		ncsAnalyse.activated(buy);
	}
	
	
	
	
	
}
