/*
 * Builds the home module's main menu. It has nine buttons, each labelled and tooltipped from
 * MessageFactory's message service. A click on a button asks PanelHomeFactory's panel to add one
 * PanelHomeEnum panel, and init lays the buttons out as three rows of three. The remaining getters
 * supply the menu's header links: a target, title, image, tooltip and look for each. The first
 * link depends on whether the current user has Role.ADMIN, and the third on whether the current
 * info carries an expiry date. setExpired switches the buttons on or off in groups.
 */
package com.galmelia.home.client.menu;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.MainPanelCoreMenu;
import com.galmelia.core.client.panelutil.PanelCoreButtonGeneralMenu;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Role;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.dorlavia.util.Config;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public class PanelHomeMenu extends PanelCoreMenu implements MainPanelCoreMenu {

	/**
	 * This button is built in a field initializer, which Java runs right after super() returns. So
	 * it already exists when the constructor body starts. The other eight fields are assigned
	 * once, in the constructor.
	 */
	PanelCoreButtonGeneralMenu incomes = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService()
			.getBundleStructure("incomes"), ImageGalmeliaHomeEnum.INCOME);

	PanelCoreButtonGeneralMenu taxes;

	PanelCoreButtonGeneralMenu expenditures;

	PanelCoreButtonGeneralMenu budgeting;

	PanelCoreButtonGeneralMenu scoreboard;

	PanelCoreButtonGeneralMenu tiers;

	PanelCoreButtonGeneralMenu banks;

	PanelCoreButtonGeneralMenu credits;

	PanelCoreButtonGeneralMenu cardShopping;

	public PanelHomeMenu() {
		super();
		// Each button follows the same pattern: a label and an icon, then a listener, then a
		// tooltip from its own tooltip.panel.home.menu.* key. The listener looks up
		// PanelHomeFactory's singleton panel at click time and adds the matching PanelHomeEnum
		// panel.
		incomes.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeIncomeMenu);
			}
		});
		incomes.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.incomes"));
		taxes = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService().getBundleStructure("taxes"),
				ImageGalmeliaHomeEnum.TAXE);
		taxes.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTaxeMenu);
			}
		});
		taxes.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.taxes"));
		expenditures = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService().getBundleStructure(
				"expenditures"), ImageGalmeliaHomeEnum.EXPENDITURE);
		expenditures.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeExpenditureMenu);
			}
		});
		expenditures.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.expenditures"));
		// The label key is "budget", while the tooltip key ends in "budgeting".
		budgeting = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService().getBundleStructure("budget"),
				ImageGalmeliaHomeEnum.BUDGET);
		budgeting.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeBudgetMenu);
			}
		});
		budgeting.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.budgeting"));
		scoreboard = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService().getBundleStructure("scoreboard"),
				ImageGalmeliaHomeEnum.SCOREBOARD);
		scoreboard.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeScoreboardMenu);
			}
		});
		scoreboard.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.scoreboard"));
		tiers = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService().getBundleStructure("tiers"),
				ImageGalmeliaHomeEnum.TIERS);
		tiers.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeTierMenu);
			}
		});
		tiers.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.tiers"));
		banks = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService().getBundleStructure("banks"),
				ImageGalmeliaHomeEnum.BANKS);
		banks.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeBankAccountMenu);
			}
		});
		banks.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.banks"));
		credits = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService().getBundleStructure("credits"),
				ImageGalmeliaHomeEnum.CREDIT);
		credits.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeCreditMenu);
			}
		});
		credits.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.credits"));
		// The label key "card.shopping" pairs with the SHOPPING_LIST icon and opens
		// PanelHomeShoppingListMenu.
		cardShopping = new PanelCoreButtonGeneralMenu(MessageFactory.getMessageService().getBundleStructure(
				"card.shopping"), ImageGalmeliaHomeEnum.SHOPPING_LIST);
		cardShopping.getjButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeShoppingListMenu);
			}
		});
		cardShopping.getjButton().setToolTipText(
				MessageFactory.getMessageService().getBundleStructure("tooltip.panel.home.menu.cardShopping"));
		// Placement comes from this call, not from field order. The rows are incomes,
		// expenditures, taxes; then budgeting, scoreboard, tiers; then cardShopping, banks,
		// credits. Every button must already be built here, because the arrays take their
		// references.
		init(null, new PanelCoreGridBagLayout[] {
				new PanelCoreGridBagLayout().addCmp(new Component[] { incomes })
						.addCmp(new Component[] { expenditures }).addCmp(new Component[] { taxes }),
				new PanelCoreGridBagLayout().addCmp(new Component[] { budgeting })
						.addCmp(new Component[] { scoreboard }).addCmp(new Component[] { tiers }),
				new PanelCoreGridBagLayout().addCmp(new Component[] { cardShopping })
						.addCmp(new Component[] { banks }).addCmp(new Component[] { credits }) });
		// Only the banks button gets FONT_DEFAULT here, and this happens after init has placed it.
		// The other eight buttons keep the styling they were built with.
		PanelHomeFactory.getInstance().getStyle().initJButton(LafConstant.FONT_DEFAULT, banks.getjButton());
	}

	/**
	 * Returns the value held under the galmelia.s3.url key of the default Config.
	 */
	protected String synchronizeUrl() {
		return Config.getDefaultInstance().get("galmelia.s3.url");
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("home.main");
	}

	/**
	 * Uses the same test as getThirdLink and getTitleThirdLink. A current info with a non-null
	 * expiry date selects the buy texts; a missing info or a null date selects options. Keep the
	 * three in step so the third link's tooltip, title and target agree.
	 */
	public String getToolTipTextThirdLink() {
		if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null
				&& InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() != null) {
			return MessageFactory.getMessageService().getBundleStructure("tooltip.buy");
		} else {
			return MessageFactory.getMessageService().getBundleStructure("tooltip.options");
		}
	}

	/**
	 * Needs a logged-in user, because getCurrentInfo() and getUser() are dereferenced without a
	 * null check. Admins get PanelCoreFollowUser; anyone else gets PanelCoreSimpleUser.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUser().hasRole(Role.ADMIN)) {
			return PanelCoreEnum.PanelCoreFollowUser;
		} else {
			return PanelCoreEnum.PanelCoreSimpleUser;
		}
	}

	public ImageGalmelia getImageGalmeliaFirstLink() {
		return ImageGalmeliaHomeEnum.USER;
	}

	public String getTitleSecondLink() {
		return MessageFactory.getMessageService().getBundleStructure("my.profile");
	}

	/**
	 * Uses the same ADMIN test as getFirstLink. Admins keep the superclass title; others see the
	 * identification text.
	 */
	@Override
	public String getTitleFirstLink() {
		if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUser().hasRole(Role.ADMIN)) {
			return super.getTitleFirstLink();
		} else {
			return MessageFactory.getMessageService().getBundleStructure("identification");
		}
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeProfile;
	}

	@Override
	public ImageGalmelia getImageGalmeliaSecondLink() {
		return ImageGalmeliaHomeEnum.PROFILE;
	}

	/**
	 * An expiry date leads to PanelCoreExternPaypal. No info or no date leads to
	 * PanelCoreInfoMessageOptions.
	 */
	public PanelCoreInterfaceEnum getThirdLink() {
		if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null
				&& InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() != null) {
			return PanelCoreEnum.PanelCoreExternPaypal;
		} else {
			return PanelCoreEnum.PanelCoreInfoMessageOptions;
		}

	}

	/**
	 * The image is PAYMENT in both third-link cases.
	 */
	public ImageGalmelia getImageGalmeliaThirdLink() {
		return ImageGalmeliaHomeEnum.PAYMENT;
	}

	public String getTitleThirdLink() {
		if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null
				&& InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() != null) {
			return MessageFactory.getMessageService().getBundleStructure("buy");
		} else {
			return MessageFactory.getMessageService().getBundleStructure("options");
		}
	}

	@Override
	public synchronized KeyListener[] getKeyListeners() {
		return super.getKeyListeners();
	}

	/**
	 * Unlike the other third-link getters, this one does not test getCurrentInfo() for null, so it
	 * needs a current info. A non-null expiry date picks BUTTON_SECOND_LINK_ADD; otherwise the
	 * superclass look is kept.
	 */
	@Override
	public LafConstant getThirdLinkLaf() {
		if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() != null) {
			return LafConstant.BUTTON_SECOND_LINK_ADD;
		} else {
			return super.getThirdLinkLaf();
		}
	}

	public void init() {

	}

	public void reset() {

	}

	/**
	 * The first flag is negated, so from here on it means "enabled". Six buttons follow it, taxes
	 * and cardShopping follow buy, and credits always gets true. For example, setExpired(true,
	 * false) passes false to every button but credits, while setExpired(false, true) passes true
	 * to all nine.
	 */
	public void setExpired(boolean expired, boolean buy) {
		expired = !expired;
		incomes.activated(expired);
		taxes.activated(buy);
		expenditures.activated(expired);
		budgeting.activated(expired);
		scoreboard.activated(expired);
		tiers.activated(expired);
		banks.activated(expired);
		credits.activated(true);
		cardShopping.activated(buy);
	}

	/**
	 * The key is the lowercased runtime class name, so this class uses "panelhomemenu" and a
	 * subclass would use its own name.
	 */
	public String videoUrl() {
		return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
	}

}
