/*
 * Builds the home application's menu bar out of nested menus, using the createJMenu and
 * createJMenuItem helpers inherited from MenuBarCore; each entry names the PanelHomeEnum panel it
 * opens. init reads one buy flag from the current user info and passes it to every create method
 * in turn, and each of those methods adds one top-level menu. Each menu and entry gets a boolean
 * that is either a fixed true or the buy value. The tree itself never depends on buy, so only
 * those flags differ between users, and calling init again rebuilds the whole bar.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.MenuBarCore;
import com.galmelia.home.client.PanelHomeEnum;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

@SuppressWarnings("serial")
public class MenuBarHome extends MenuBarCore {

	/**
	 * buy is read once here and kept only in these calls, so if the user info changes, init must
	 * be called again for the flags to follow.
	 */
	public void init() {
		// Clears the menus left by an earlier call, so a second init replaces the bar instead of
		// appending a duplicate set.
		removeAll();

		// buy is true only when a current info exists and has no expire date. No info gives false,
		// info with an expire date gives false, and info with a null expire date gives true.
		boolean buy = InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null && InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null;

		// The order of these calls sets the left-to-right order of the top-level menus, because
		// each method adds its menu after the ones already present.
		createDashboard(buy);
		createIncomes(buy);
		createExpenditures(buy);
		createTaxes(buy);
		createBudget(buy);
		createTiers(buy);
		createBanks(buy);
		createCardShopping(buy);
		createCredit(buy);
	}

	/**
	 * The treasury entry and the configuration and bdd submenus always get true; only the summary
	 * by nature entry takes buy.
	 */
	protected void createDashboard(boolean buy) {
		add(createJMenu("my.dashboard", true, new JMenuItem[] {
				createJMenuItem("treasury", true, PanelHomeEnum.PanelHomeTreasury),
				createJMenuItem("summary.by.nature", buy, PanelHomeEnum.PanelHomeNcsAnalyse),
				createJMenu("configuration", true, new JMenuItem[] {
						createJMenuItem("interactive.buttons", true, PanelHomeEnum.PanelHomeActivation),
						createJMenuItem("backup", true, PanelHomeEnum.PanelHomeBackupRestore) }),
				createJMenuItem("journal.bank", true, PanelHomeEnum.PanelHomeFollowJournalBank),
				createJMenu("bdd", true, new JMenuItem[] { createJMenuItem("theme", true, PanelHomeEnum.PanelHomeFollowTheme),
						createJMenuItem("nature", true, PanelHomeEnum.PanelHomeFollowNature),
						createJMenuItem("category", true, PanelHomeEnum.PanelHomeFollowCategory),
						createJMenuItem("sub.category", true, PanelHomeEnum.PanelHomeFollowSubCategory), }) }));
	}

	/**
	 * buy is ignored here, as in createBudget and createCredit, and every flag in this menu is
	 * true.
	 */
	protected void createIncomes(boolean buy) {
		add(createJMenu("incomes", true, new JMenuItem[] { createJMenuItem("incomes.informations", true, PanelHomeEnum.PanelHomeIncome1),
				createJMenuItem("incomes.list", true, PanelHomeEnum.PanelHomeFollowIncome),
				createJMenuItem("list.details", true, PanelHomeEnum.PanelHomeFollowIncomeDetail),
				createJMenuItem("my.incomes.expiries", true, PanelHomeEnum.PanelHomeFollowIncomeExpirie), }));
	}

	/**
	 * The top-level menu holds three submenus. The nested expenditures submenu has only true
	 * flags, while the items and guarantees submenus and all their entries take buy. The items
	 * entries open the same panels as the items submenu under card shopping.
	 */
	protected void createExpenditures(boolean buy) {
		add(createJMenu("expenditures", true, new JMenu[] { createJMenu("expenditures", true, new JMenuItem[] {
				createJMenuItem("expenditures.informations", true, PanelHomeEnum.PanelHomeExpenditure1),
				createJMenuItem("expenditure.list", true, PanelHomeEnum.PanelHomeFollowExpenditure),
				createJMenuItem("list.details", true, PanelHomeEnum.PanelHomeFollowExpenditureDetail),
				createJMenuItem("my.expenditures.expiries", true, PanelHomeEnum.PanelHomeFollowExpenditureExpirie), }),
				createJMenu("items", buy, new JMenuItem[] { createJMenuItem("informations.item", buy, PanelHomeEnum.PanelHomeItem),
						createJMenuItem("my.items", buy, PanelHomeEnum.PanelHomeFollowItem), }),
				createJMenu("guarantees", buy, new JMenuItem[] { createJMenuItem("informations.guarantee", buy, PanelHomeEnum.PanelHomeGuarantee),
						createJMenuItem("list.guarantees", buy, PanelHomeEnum.PanelHomeFollowGuarantee) }), }));
	}

	/**
	 * Every flag in this menu, the top-level one included, is buy, so the whole taxes menu follows
	 * the user's status.
	 */
	protected void createTaxes(boolean buy) {
		add(createJMenu("taxes", buy, new JMenuItem[] { createJMenuItem("taxes.informations", buy, PanelHomeEnum.PanelHomeTaxe1),
				createJMenuItem("taxes.list", buy, PanelHomeEnum.PanelHomeFollowTaxe),
				createJMenuItem("list.details", buy, PanelHomeEnum.PanelHomeFollowTaxeDetail),
				createJMenuItem("my.taxes.expiries", buy, PanelHomeEnum.PanelHomeFollowTaxeExpirie) }));
	}

	/**
	 * buy is ignored, and the menu and both entries get true.
	 */
	protected void createBudget(boolean buy) {
		add(createJMenu("budget", true, new JMenuItem[] { createJMenuItem("budget.informations", true, PanelHomeEnum.PanelHomeBudget),
				createJMenuItem("list.budgets", true, PanelHomeEnum.PanelHomeFollowBudget) }));
	}

	/**
	 * The tier submenu is fixed at true, while the banking coordinates submenu and its two entries
	 * take buy.
	 */
	protected void createTiers(boolean buy) {
		add(createJMenu("tier", true, new JMenu[] { createJMenu("tier", true, new JMenuItem[] {
				createJMenuItem("tier.informations", true, PanelHomeEnum.PanelHomeTier),
				createJMenuItem("my.tiers", true, PanelHomeEnum.PanelHomeFollowTier), }),
				createJMenu("banking.coordinates", buy, new JMenuItem[] {
						createJMenuItem("banking.coordinate.informations", buy, PanelHomeEnum.PanelHomeBankingCoordinate),
						createJMenuItem("manage.banking.coordinates", buy, PanelHomeEnum.PanelHomeFollowBankingCoordinate), }), }));
	}

	/**
	 * Accounts, cards and bank reconciliation are fixed at true; only the transfers submenu and
	 * its two entries take buy.
	 */
	protected void createBanks(boolean buy) {
		add(createJMenu("banks", true, new JMenu[] { createJMenu("accounts", true, new JMenuItem[] {
				createJMenuItem("account.title", true, PanelHomeEnum.PanelHomeBankAccount),
				createJMenuItem("my.accounts", true, PanelHomeEnum.PanelHomeFollowBankAccount) }),
				createJMenu("banks.cards", true, new JMenuItem[] { createJMenuItem("bank.card.informations", true, PanelHomeEnum.PanelHomeBankCard),
						createJMenuItem("my.cards", true, PanelHomeEnum.PanelHomeFollowBankCard) }),
				createJMenu("transfers", buy,
						new JMenuItem[] { createJMenuItem("transfer.informations", buy, PanelHomeEnum.PanelHomeTransfer),
								createJMenuItem("my.transfers", buy, PanelHomeEnum.PanelHomeFollowTransfer) }),
				createJMenu("bank.reconciliation", true,
						new JMenuItem[] { createJMenuItem("bank.reconciliation.informations", true, PanelHomeEnum.PanelHomeBankReconciliation1) }), }));
	}

	/**
	 * Everything here takes buy, from the top-level menu down to the ticket entry. The items
	 * submenu repeats the one built in createExpenditures.
	 */
	protected void createCardShopping(boolean buy) {
		add(createJMenu("card.shopping", buy, new JMenu[] {

		createJMenu("shopping.list", buy, new JMenuItem[] { createJMenuItem("shopping.list.informations", buy, PanelHomeEnum.PanelHomeShoppingList),
				createJMenuItem("my.shopping.lists", buy, PanelHomeEnum.PanelHomeFollowShoppingList), }),
				createJMenu("items", buy, new JMenuItem[] { createJMenuItem("informations.item", buy, PanelHomeEnum.PanelHomeItem),
						createJMenuItem("my.items", buy, PanelHomeEnum.PanelHomeFollowItem) }),
				createJMenu("tickets", buy, new JMenuItem[] { createJMenuItem("transfer.my.ticket.in.expenditure", buy, PanelHomeEnum.PanelHomeFollowTicket) })

		}));
	}

	/**
	 * As in createIncomes and createBudget, buy is ignored and every flag is true.
	 */
	protected void createCredit(boolean buy) {
		add(createJMenu("credits", true, new JMenuItem[] { createJMenuItem("credit.informations", true, PanelHomeEnum.PanelHomeCredit),
				createJMenuItem("list.credits", true, PanelHomeEnum.PanelHomeFollowCredit) }));
	}

}
