/*
 * Builds a menu panel of four title buttons: theme, nature, category and sub-category. Each button
 * opens its matching follow panel by handing a PanelHomeEnum value to the panel held by
 * PanelHomeFactory. The buttons sit two per block in two grid-bag blocks. The title and link
 * getters give the menu its heading and place it under the main menu and the scoreboard menu.
 */
package com.galmelia.home.client.scoreboard.bdd.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.panelutil.PanelCoreButtonTitleMenu;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class PanelHomeBddMenu extends PanelCoreMenu {	
	
	/**
	 * The buttons are field initializers, so all four exist before the constructor body passes
	 * them to init. All four reuse the NATURE image.
	 */
	protected PanelCoreButtonTitleMenu theme = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("theme"),ImageGalmeliaHomeEnum.NATURE) {

		@Override
		public void jButtonActionPerformed(ActionEvent e) {
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTheme);				
		}
	};	
	
	protected PanelCoreButtonTitleMenu nature = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("nature"),ImageGalmeliaHomeEnum.NATURE) {

		@Override
		public void jButtonActionPerformed(ActionEvent e) {
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowNature);				
		}
	};	
	
	protected PanelCoreButtonTitleMenu category = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("category"),ImageGalmeliaHomeEnum.NATURE) {

		@Override
		public void jButtonActionPerformed(ActionEvent e) {
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowCategory);				
		}
	};	
	
	protected PanelCoreButtonTitleMenu subCategory = new PanelCoreButtonTitleMenu(MessageFactory.getMessageService().getBundleStructure("sub.category"),ImageGalmeliaHomeEnum.NATURE) {

		@Override
		public void jButtonActionPerformed(ActionEvent e) {
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowSubCategory);				
		}
	};	
	
	public PanelHomeBddMenu() {
		// Calls the superclass init overload that takes a null first argument and the layouts, not
		// the empty no-argument init below. The first block holds theme then nature, and the
		// second holds category then sub-category.
		init(null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { theme }).addCmpBorder(new Component[] { nature }),
				new PanelCoreGridBagLayout().addCmpBorder(new Component[] { category }).addCmpBorder(new Component[] { subCategory })});
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("bdd");
	}

	@Override
	public PanelCoreEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelHomeEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeScoreboardMenu;
	}

	/**
	 * There is nothing to clear or reload, because the menu holds only its fixed buttons.
	 */
	@Override
	public void reset() {

	}

	@Override
	public void init() {
		
	}
}
