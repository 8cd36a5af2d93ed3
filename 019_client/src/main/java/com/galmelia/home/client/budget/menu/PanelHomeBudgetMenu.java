/*
 * Builds the budget menu panel: a budget title button and two choice buttons, add and set. Each
 * button only asks the factory's current panel to show another panel. The title and set buttons
 * both open PanelHomeFollowBudget, and add opens PanelHomeBudget. The constructor lays the buttons
 * out through init once they are wired, and the panel keeps no state of its own, which is why
 * reset and init do nothing.
 */
package com.galmelia.home.client.budget.menu;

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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelHomeBudgetMenu extends PanelCoreMenu {
	/**
	 * The title button opens the same follow-budget list as the set button.
	 */
	PanelCoreButtonTitleMenu budgets = new PanelCoreButtonTitleMenu(MessageFactory
			.getMessageService().getBundleStructure("budget"), ImageGalmeliaHomeEnum.BUDGET) {
		@Override
		public void jButtonActionPerformed(ActionEvent e) {
			PanelHomeFactory.getInstance().getPanel()
					.addPanel(PanelHomeEnum.PanelHomeFollowBudget);

		}
	};

	PanelCoreButtonChoiceMenu addBudget = new PanelCoreButtonChoiceMenu(MessageFactory
			.getMessageService().getBundleStructure("add"), ImageGalmeliaCoreEnum.ADD_2);

	/**
	 * Stays null until the constructor builds it, so it must be assigned before the addButton call
	 * below.
	 */
	PanelCoreButtonChoiceMenu setBudget = null;

	public PanelHomeBudgetMenu() {
		addBudget.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel()
						.addPanel(PanelHomeEnum.PanelHomeBudget);
			}
		});

		setBudget = new PanelCoreButtonChoiceMenu(MessageFactory
				.getMessageService().getBundleStructure("set"), ImageGalmeliaCoreEnum.SET);
		setBudget.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel()
						.addPanel(PanelHomeEnum.PanelHomeFollowBudget);
			}
		});
		// Must run last, after both choice buttons exist and have their listeners, because
		// addButton places those exact objects in the layout.
		init(null, new PanelCoreGridBagLayout().addCmpBorder(budgets
				.addButton(addBudget, setBudget)));

	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("budget");
	}

	@Override
	public PanelCoreEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelHomeEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeFollowContact;
	}

	@Override
	public ImageGalmelia getImageGalmeliaSecondLink() {
		return ImageGalmeliaCoreEnum.CONTACT;
	}

	@Override
	public void reset() {
	}

	@Override
	public void init() {
	}

	@Override
	public String videoUrl() {
		// The video key is the lowercased simple class name, here panelhomebudgetmenu.
		return MessageFactory.getMessageService().getBundleUrlVideo(
				this.getClass().getSimpleName().toLowerCase());
	}

}
