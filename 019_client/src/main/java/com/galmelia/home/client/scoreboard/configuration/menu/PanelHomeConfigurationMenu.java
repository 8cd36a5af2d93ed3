/*
 * Builds the configuration menu panel, whose buttons open other home panels on the main panel held
 * by the home panel factory. The constructor chooses which buttons to show from the service's
 * edition type and passes one grid layout per button to the inherited init. The button fields are
 * created by their initializers, which Java runs after super() returns and before the rest of the
 * constructor body, so both exist when the switch uses them.
 */
package com.galmelia.home.client.scoreboard.configuration.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.panelutil.PanelCoreButtonTitleMenu;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.event.ActionEvent;

public class PanelHomeConfigurationMenu extends PanelCoreMenu {

	// bouton vers menu sauvegarder et restaurer
	PanelCoreButtonTitleMenu backupAndRestore = new PanelCoreButtonTitleMenu(
			MessageFactory.getMessageService().getBundleStructure("backup"),
			ImageGalmeliaHomeEnum.BACKUP) {
		@Override
		public void jButtonActionPerformed(ActionEvent e) {
			// A click adds the backup and restore panel to the panel obtained through the factory
			// singleton.
			PanelHomeFactory.getInstance().getPanel()
					.addPanel(PanelHomeEnum.PanelHomeBackupRestore);
		}
	};

	// bouton vers menu configuration des boutons interactifs
	PanelCoreButtonTitleMenu blink = new PanelCoreButtonTitleMenu(
			MessageFactory.getMessageService()
					.getBundleStructure("interactive.buttons"),
			ImageGalmeliaHomeEnum.BLINK) {
		@Override
		public void jButtonActionPerformed(ActionEvent e) {
			// A click adds the activation panel through the same factory path as the backup
			// button.
			PanelHomeFactory.getInstance().getPanel()
					.addPanel(PanelHomeEnum.PanelHomeActivation);
		}
	};

	/**
	 * Constructeur du menu configuration
	 */
	public PanelHomeConfigurationMenu() {
		super();
		// HOME_EDITION gets only the interactive-buttons cell; every other edition type also gets
		// backup and restore.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case HOME_EDITION:
			super.init(null,
					new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout()
							.addCmpBorder(blink) });
			break;
		default:
			// Cells follow array order, so interactive buttons come before backup and restore.
			super.init(null,
					new PanelCoreGridBagLayout[] {
							new PanelCoreGridBagLayout().addCmpBorder(blink),
							new PanelCoreGridBagLayout()
									.addCmpBorder(backupAndRestore) });
			break;
		}
	}

	/**
	 * Renvoi la ressource de menu configuration
	 */
	@Override
	public String getTitle() {
		// The title is looked up in the message bundle under the key configuration on each call.
		return MessageFactory.getMessageService().getBundleStructure(
				"configuration");
	}

	/**
	 * Renvoi le menu parent
	 */
	@Override
	public PanelCoreEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	/**
	 * Renvoi le menu scoreboard
	 */
	@Override
	public PanelHomeEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeScoreboardMenu;
	}

	/**
	 * Pas d'implementation
	 */
	@Override
	public void init() {
	 
	}

	/**
	 * Pas d'implementation
	 */
	@Override
	public void reset() {
	 
	}

}
