/*
 * Builds and caches the home client's Swing panels, and maps panel enum values to those panel
 * instances. Every getter creates its panel on first request, stores it in a field of the current
 * factory, and returns that same object on every later call. getPanelNoReset hands PanelCoreEnum
 * values to the parent factory and resolves PanelHomeEnum values through a switch over those
 * getters; unmatched input yields null. The static instance from getInstance holds all cached
 * panels, so resetPanelFactory followed by getInstance starts a fresh set, and resetGalmeliaPanels
 * rebuilds the UI that way while carrying the frame and profile across. The loaded Profile drives
 * the blink and activation flags, which all read false while no profile is set.
 */
package com.galmelia.home.client;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.MenuBarCore;
import com.galmelia.core.client.panelutil.PanelCoreCopyPaste;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.bankaccount.bankaccount.PanelHomeBankAccount;
import com.galmelia.home.client.bankaccount.bankaccount.follow.list.PanelHomeFollowBankAccount;
import com.galmelia.home.client.bankaccount.bankcard.PanelHomeBankCard;
import com.galmelia.home.client.bankaccount.bankcard.follow.list.PanelHomeFollowBankCard;
import com.galmelia.home.client.bankaccount.bankreconciliation.PanelHomeBankReconciliation1;
import com.galmelia.home.client.bankaccount.bankreconciliation.PanelHomeBankReconciliation2;
import com.galmelia.home.client.bankaccount.menu.PanelHomeBankAccountMenu;
import com.galmelia.home.client.bankaccount.transfer.PanelHomeTransfer;
import com.galmelia.home.client.bankaccount.transfer.follow.list.PanelHomeFollowTransfer;
import com.galmelia.home.client.budget.budget.PanelHomeBudget;
import com.galmelia.home.client.budget.budget.follow.list.PanelHomeFollowBudget;
import com.galmelia.home.client.budget.menu.PanelHomeBudgetMenu;
import com.galmelia.home.client.category.PanelHomeCategory;
import com.galmelia.home.client.category.follow.list.PanelHomeFollowCategory;
import com.galmelia.home.client.contact.PanelHomeContact;
import com.galmelia.home.client.contact.follow.list.PanelHomeFollowContact;
import com.galmelia.home.client.credit.credit.PanelHomeCredit;
import com.galmelia.home.client.credit.credit.follow.list.PanelHomeFollowAmortizationPlan;
import com.galmelia.home.client.credit.credit.follow.list.PanelHomeFollowCredit;
import com.galmelia.home.client.credit.menu.PanelHomeCreditMenu;
import com.galmelia.home.client.currentimmobilization.PanelHomeCurrentImmobilization;
import com.galmelia.home.client.currentimmobilization.follow.list.PanelHomeFollowCurrentImmobilization;
import com.galmelia.home.client.employe.PanelHomeEmploye;
import com.galmelia.home.client.employe.follow.list.PanelHomeFollowEmploye;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditure1;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditure2;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditure3;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditureGuarantee;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditurePromotion;
import com.galmelia.home.client.expenditure.expenditure.follow.list.PanelHomeFollowExpenditure;
import com.galmelia.home.client.expenditure.expenditure.follow.list.PanelHomeFollowExpenditureDetail;
import com.galmelia.home.client.expenditure.expenditure.follow.list.PanelHomeFollowExpenditureExpirie;
import com.galmelia.home.client.expenditure.guarantee.PanelHomeGuarantee;
import com.galmelia.home.client.expenditure.guarantee.follow.list.PanelHomeFollowGuarantee;
import com.galmelia.home.client.expenditure.menu.PanelHomeExpenditureMenu;
import com.galmelia.home.client.income.income.PanelHomeIncome1;
import com.galmelia.home.client.income.income.PanelHomeIncome2;
import com.galmelia.home.client.income.income.PanelHomeIncome3;
import com.galmelia.home.client.income.income.follow.list.PanelHomeFollowIncome;
import com.galmelia.home.client.income.income.follow.list.PanelHomeFollowIncomeDetail;
import com.galmelia.home.client.income.income.follow.list.PanelHomeFollowIncomeExpirie;
import com.galmelia.home.client.income.menu.PanelHomeIncomeMenu;
import com.galmelia.home.client.item.PanelHomeItem;
import com.galmelia.home.client.item.follow.list.PanelHomeFollowItem;
import com.galmelia.home.client.manager.category.PanelHomeManagerCategory;
import com.galmelia.home.client.manager.category.follow.list.PanelHomeManagerFollowCategory;
import com.galmelia.home.client.manager.item.PanelHomeManagerItem;
import com.galmelia.home.client.manager.item.follow.list.PanelHomeManagerFollowItem;
import com.galmelia.home.client.manager.menu.PanelHomeManagerMenu;
import com.galmelia.home.client.manager.nature.PanelHomeManagerNature;
import com.galmelia.home.client.manager.nature.follow.list.PanelHomeManagerFollowNature;
import com.galmelia.home.client.manager.profile.follow.list.PanelHomeManagerFollowProfile;
import com.galmelia.home.client.manager.subcategory.PanelHomeManagerSubCategory;
import com.galmelia.home.client.manager.subcategory.follow.list.PanelHomeManagerFollowSubCategory;
import com.galmelia.home.client.manager.tier.PanelHomeManagerTier;
import com.galmelia.home.client.manager.tier.follow.list.PanelHomeManagerFollowTier;
import com.galmelia.home.client.menu.PanelHomeMenu;
import com.galmelia.home.client.nature.PanelHomeNature;
import com.galmelia.home.client.nature.follow.list.PanelHomeFollowNature;
import com.galmelia.home.client.panelutil.MenuBarHome;
import com.galmelia.home.client.panelutil.PanelHome;
import com.galmelia.home.client.panelutil.PanelHomeCopyPaste;
import com.galmelia.home.client.panelutil.PanelHomeMessage;
import com.galmelia.home.client.panelutil.PanelHomePaymentBankCard;
import com.galmelia.home.client.panelutil.PanelHomePaymentCashed;
import com.galmelia.home.client.panelutil.PanelHomePaymentCashedPostponed;
import com.galmelia.home.client.panelutil.PanelHomePaymentCheque;
import com.galmelia.home.client.panelutil.PanelHomePaymentOwnerBankCard;
import com.galmelia.home.client.panelutil.PanelHomePaymentSettled;
import com.galmelia.home.client.panelutil.PanelHomePaymentSettledPostponed;
import com.galmelia.home.client.panelutil.PanelHomePaymentToCashed;
import com.galmelia.home.client.panelutil.PanelHomePaymentToSettled;
import com.galmelia.home.client.panelutil.PanelHomePeriod;
import com.galmelia.home.client.panelutil.PopupHomeFastMenu;
import com.galmelia.home.client.panelutil.PopupHomeFastMenuTreasury;
import com.galmelia.home.client.payment.PanelHomeGalmeliaPayment;
import com.galmelia.home.client.profile.PanelHomeProfile;
import com.galmelia.home.client.scoreboard.bdd.menu.PanelHomeBddMenu;
import com.galmelia.home.client.scoreboard.configuration.activation.PanelHomeActivation;
import com.galmelia.home.client.scoreboard.configuration.backuprestore.PanelHomeBackupRestore;
import com.galmelia.home.client.scoreboard.configuration.menu.PanelHomeConfigurationMenu;
import com.galmelia.home.client.scoreboard.journalbank.follow.list.PanelHomeFollowJournalBank;
import com.galmelia.home.client.scoreboard.menu.PanelHomeScoreboardMenu;
import com.galmelia.home.client.scoreboard.ncsanalyse.PanelHomeNcsAnalyse;
import com.galmelia.home.client.scoreboard.treasury.PanelHomeTreasury;
import com.galmelia.home.client.service.profile.ProfileFactory;
import com.galmelia.home.client.shoppinglist.menu.PanelHomeShoppingListMenu;
import com.galmelia.home.client.shoppinglist.shoppinglist.PanelHomeShoppingList;
import com.galmelia.home.client.shoppinglist.shoppinglist.follow.list.PanelHomeFollowShoppingList;
import com.galmelia.home.client.shoppinglist.ticket.follow.list.PanelHomeFollowTicket;
import com.galmelia.home.client.style.StyleHome;
import com.galmelia.home.client.subcategory.PanelHomeSubCategory;
import com.galmelia.home.client.subcategory.follow.list.PanelHomeFollowSubCategory;
import com.galmelia.home.client.taxe.menu.PanelHomeTaxeMenu;
import com.galmelia.home.client.taxe.taxe.PanelHomeTaxe1;
import com.galmelia.home.client.taxe.taxe.PanelHomeTaxe2;
import com.galmelia.home.client.taxe.taxe.PanelHomeTaxe3;
import com.galmelia.home.client.taxe.taxe.follow.list.PanelHomeFollowTaxe;
import com.galmelia.home.client.taxe.taxe.follow.list.PanelHomeFollowTaxeDetail;
import com.galmelia.home.client.taxe.taxe.follow.list.PanelHomeFollowTaxeExpirie;
import com.galmelia.home.client.theme.PanelHomeTheme;
import com.galmelia.home.client.theme.follow.list.PanelHomeFollowTheme;
import com.galmelia.home.client.tier.bankingcoordinate.PanelHomeBankingCoordinate;
import com.galmelia.home.client.tier.bankingcoordinate.follow.list.PanelHomeFollowBankingCoordinate;
import com.galmelia.home.client.tier.menu.PanelHomeTierMenu;
import com.galmelia.home.client.tier.tier.PanelHomeTier;
import com.galmelia.home.client.tier.tier.follow.list.PanelHomeFollowTier;
import com.galmelia.home.client.vat.PanelHomeVat;
import com.galmelia.home.client.vat.follow.list.PanelHomeFollowVat;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.profile.Profile;
import com.galmelia.home.entity.vat.Vat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Extends PanelCoreFactory and overrides its hooks (style, menus, messages, authenticator, period,
 * enabled panels, menu bar, panel lookup) to return home-specific panels. Each cached field below
 * belongs to one factory object, so replacing or clearing the static instance leaves that object's
 * panels behind and lets the next instance build its own.
 */
public class PanelHomeFactory extends PanelCoreFactory {

    /**
     * Shared instance returned by getInstance; setInstanceHome overwrites it and resetPanelFactory
     * sets it to null, so the next getInstance call builds a new factory with empty caches.
     */
    private static PanelHomeFactory thePanelHomeFactory;
    /**
     * Root panel returned by getPanel; built and passed through initComponent once, then reused
     * for the factory's lifetime.
     */
    private PanelHome thePanel;
    private PanelHomeMenu thePanelHomeMenu;
    private PanelHomeManagerMenu thePanelHomeManagerMenu;
    private PanelHomeMessage thePanelHomeMessage;
    private PopupHomeFastMenu thePanelHomeFastMenu;
    /**
     * Declared as the home copy-paste panel but handed out through getPanelCoreCopyPaste under its
     * core supertype, so callers see only the PanelCoreCopyPaste API.
     */
    private PanelHomeCopyPaste thePanelCopyPaste;
    private PanelHomeProfile thePanelHomeProfile;
    private StyleHome theStyleHome;
    private PanelHomeContact thePanelHomeContact;
    private PanelHomeFollowContact thePanelHomeFollowContact;
    private PanelHomeBankAccountMenu thePanelHomeBankAccountMenu;
    private PanelHomeBankAccount thePanelHomeBankAccount;
    private PanelHomeFollowBankAccount thePanelHomeFollowBankAccount;
    private PanelHomeBankCard thePanelHomeBankCard;
    private PanelHomeFollowBankCard thePanelHomeFollowBankCard;
    private PanelHomeFollowTheme thePanelHomeFollowTheme;
    private PanelHomeTheme thePanelHomeTheme;
    private PanelHomeNature thePanelHomeNature;
    private PanelHomeFollowNature thePanelHomeFollowNature;
    private PanelHomeFollowCategory thePanelHomeFollowCategory;
    private PanelHomeManagerNature thePanelHomeManagerNature;
    private PanelHomeManagerFollowNature thePanelHomeManagerFollowNature;
    private PanelHomeManagerFollowCategory thePanelHomeManagerFollowCategory;
    private PanelHomeIncomeMenu thePanelHomeIncomeMenu;
    private PanelHomeFollowIncome thePanelHomeFollowIncome;
    private PanelHomeIncome3 thePanelHomeIncome3;
    private PanelHomeIncome2 thePanelHomeIncome2;
    private PanelHomeIncome1 thePanelHomeIncome1;
    private PanelHomePaymentCheque thePanelHomePaymentCheque;
    private PanelHomePaymentOwnerBankCard thePanelHomePaymentOwnerBankCard;
    private PanelHomePaymentToCashed thePanelHomePaymentToCashed;
    private PanelHomePaymentCashed thePanelHomePaymentCashed;
    private PanelHomePaymentCashedPostponed thePanelHomePaymentCashedPostponed;
    private PanelHomeFollowIncomeExpirie thePanelHomeFollowIncomeExpirie;
    private PanelHomeTaxeMenu thePanelHomeTaxeMenu;
    private PanelHomeFollowTaxe thePanelHomeFollowTaxe;
    private PanelHomeTaxe1 thePanelHomeTaxe1;
    private PanelHomeTaxe2 thePanelHomeTaxe2;
    private PanelHomeTaxe3 thePanelHomeTaxe3;
    private PanelHomeFollowTaxeExpirie thePanelHomeFollowTaxeExpirie;
    private PanelHomePaymentToSettled thePanelHomePaymentToSettled;
    private PanelHomePaymentSettled thePanelHomePaymentSettled;
    private PanelHomePaymentSettledPostponed thePanelHomePaymentSettledPostponed;
    private PanelHomePaymentBankCard thePanelHomePaymentBankCard;
    private PanelHomeFollowIncomeDetail thePanelHomeFollowIncomeDetail;
    private PanelHomeFollowTaxeDetail thePanelHomeFollowTaxeDetail;
    private PanelHomeExpenditureMenu thePanelHomeExpenditureMenu;
    /**
     * Cache for the follow-tier list; the plural field name differs from its getter
     * getPanelHomeFollowTier, which is the only method here that reads or writes it.
     */
    private PanelHomeFollowTier thePanelHomeFollowTiers;
    private PanelHomeFollowExpenditure thePanelHomeFollowExpenditure;
    private PanelHomeExpenditure1 thePanelHomeExpenditure1;
    private PanelHomeExpenditure2 thePanelHomeExpenditure2;
    private PanelHomeExpenditure3 thePanelHomeExpenditure3;
    private PanelHomeFollowExpenditureExpirie thePanelHomeFollowExpenditureExpirie;
    private PanelHomeFollowExpenditureDetail thePanelHomeFollowExpenditureDetail;
    private PanelHomeManagerItem thePanelHomeManagerItem;
    private PanelHomeManagerFollowItem thePanelHomeManagerFollowItem;
    private PanelHomeBankingCoordinate thePanelHomeBankingCoordinate;
    private PanelHomeFollowBankingCoordinate thePanelHomeFollowBankingCoordinate;
    private PanelHomeExpenditurePromotion thePanelHomeExpenditurePromotion;
    private PanelHomeTransfer thePanelHomeTransfer;
    private PanelHomeFollowTransfer thePanelHomeFollowTransfer;
    private PanelHomeBudgetMenu thePanelHomeBudgetMenu;
    private PanelHomeCreditMenu thePanelHomeCreditMenu;
    private PanelHomeFollowCredit thePanelHomeFollowCredit;
    private PanelHomeCredit thePanelHomeCredit;
    private PanelHomeFollowAmortizationPlan thePanelHomeFollowAmortizationPlan;
    private PanelHomeFollowGuarantee thePanelHomeFollowGuarantee;
    private PanelHomeTreasury thePanelHomeTreasury;
    private PanelHomeTier thePanelHomeTier;
    private PanelHomeManagerFollowTier thePanelHomeManagerFollowTier;
    private PanelHomeManagerTier thePanelHomeManagerTier;
    private PanelHomeManagerFollowProfile thePanelHomeManagerFollowProfile;
    private PanelHomeCategory thePanelHomeCategory;
    private PanelHomeSubCategory thePanelHomeSubCategory;
    private PanelHomeFollowSubCategory thePanelHomeFollowSubCategory;
    private PanelHomeManagerSubCategory thePanelHomeManagerSubCategory;
    private PanelHomeManagerCategory thePanelHomeManagerCategory;
    private PanelHomeNcsAnalyse thePanelHomeNcsAnalyse;
    private PanelHomeScoreboardMenu thePanelHomeScoreboardMenu;
    /**
     * Treasury popup menu; getPanelNoReset has no case for it, so it is reached only by calling
     * getPopupHomeFastMenuTreasury directly.
     */
    private PopupHomeFastMenuTreasury thePopupHomeFastMenuTreasury;
    private PanelHomeShoppingListMenu thePanelHomeShoppingListMenu;
    private PanelHomeFollowShoppingList thePanelHomeFollowShoppingList;
    private PanelHomeFollowItem thePanelHomeFollowItem;
    private PanelHomeFollowTicket thePanelHomeFollowTicket;
    private PanelHomeBankReconciliation1 thePanelHomeBankReconciliation1;
    private PanelHomeBankReconciliation2 thePanelHomeBankReconciliation2;
    private PanelHomeTierMenu thePanelHomeTierMenu;
    private PanelHomeGuarantee thePanelHomeGuarantee;
    /**
     * Single period panel shared by every caller of getPanelCorePeriod; each call rewrites the
     * panel it targets, so it holds whichever target was set last.
     */
    private PanelHomePeriod thePanelCorePeriod;
    /**
     * Authenticator built lazily by getPanelAuthenticator, which needs the main menu panel to
     * exist first.
     */
    private PanelCoreAuthenticator thePanelCoreAuthenticator;
    private PanelHomeBackupRestore thePanelHomeBackupRestore;
    private PanelHomeConfigurationMenu thePanelHomeConfigurationMenu;
    private PanelHomeActivation thePanelHomeActivation;
    private PanelHomeFollowEmploye thePanelHomeFollowEmploye;
    private PanelHomeFollowVat thePanelHomeFollowVat;
    private PanelHomeBddMenu thePanelHomeBddMenu;
    private PanelHomeFollowJournalBank thePanelHomeFollowJournalBank;
    private PanelHomeFollowCurrentImmobilization thePanelHomeFollowCurrentImmobilization;
    private PanelHomeCurrentImmobilization thePanelHomeCurrentImmobilization;
    /**
     * Holds the VAT edit panel; getPanelSarlVat fills it and the PanelHomeVat enum case in
     * getPanelNoReset returns it.
     */
    private PanelHomeVat thePanelSarlVat;
    private PanelHomeEmploye thePanelHomeEmploye;
    private PanelHomeShoppingList thePanelHomeShoppingList;
    private PanelHomeBudget thePanelHomeBudget;
    private PanelHomeFollowBudget thePanelHomeFollowBudget;
    private PanelHomeExpenditureGuarantee thePanelHomeExpenditureGuarantee;
    private PanelHomeItem thePanelHomeItem;
    private PanelHomeManagerFollowSubCategory thePanelHomeManagerFollowSubCategory;
    /**
     * Profile that drives the blink and activation flags; stays null until initProfile loads it or
     * setProfile assigns it, and resetGalmeliaPanels copies it onto the replacement factory.
     */
    private Profile profile;
    /**
     * Payment panel typed as the core PanelCorePayment but filled with the home implementation in
     * getPanelCorePayment.
     */
    private PanelCorePayment thePanelCoreGalmeliaPayment;

    /**
     * First call constructs the panel and stores it; later calls return the same instance. No
     * initComponent step follows construction here, unlike the shopping-list, menu and message
     * getters further down. Reached from the PanelHomeCurrentImmobilization enum case.
     */
    public PanelHomeCurrentImmobilization getPanelHomeCurrentImmobilization() {
        if (thePanelHomeCurrentImmobilization == null) {
            thePanelHomeCurrentImmobilization = new PanelHomeCurrentImmobilization();
        }
        return thePanelHomeCurrentImmobilization;
    }

    /**
     * Same lazy pattern for the follow list of current immobilizations; the enum case in
     * getPanelNoReset reaches this through getInstance() rather than through this object.
     */
    public PanelHomeFollowCurrentImmobilization getPanelHomeFollowCurrentImmobilization() {
        if (thePanelHomeFollowCurrentImmobilization == null) {
            thePanelHomeFollowCurrentImmobilization = new PanelHomeFollowCurrentImmobilization();
        }
        return thePanelHomeFollowCurrentImmobilization;
    }

    /**
     * Lazily builds and caches the bank-journal follow list; getPanelNoReset also calls it via
     * getInstance(), so after a reset the lookup may return a panel from a newer factory.
     */
    public PanelHomeFollowJournalBank getPanelHomeFollowJournalBank() {
        if (thePanelHomeFollowJournalBank == null) {
            thePanelHomeFollowJournalBank = new PanelHomeFollowJournalBank();
        }
        return thePanelHomeFollowJournalBank;
    }

    /**
     * Caches the database menu panel on first request; created without initComponent.
     */
    public PanelHomeBddMenu getPanelHomeBddMenu() {
        if (thePanelHomeBddMenu == null) {
            thePanelHomeBddMenu = new PanelHomeBddMenu();
        }
        return thePanelHomeBddMenu;
    }

    /**
     * Follow list for VAT entries, created once and reused; pairs with getPanelSarlVat for the
     * edit panel.
     */
    public PanelHomeFollowVat getPanelHomeFollowVat() {
        if (thePanelHomeFollowVat == null) {
            thePanelHomeFollowVat = new PanelHomeFollowVat();
        }
        return thePanelHomeFollowVat;
    }

    /**
     * Returns the VAT edit panel kept in thePanelSarlVat; the PanelHomeVat enum value maps here
     * despite the differing method name.
     */
    public PanelHomeVat getPanelSarlVat() {
        if (thePanelSarlVat == null) {
            thePanelSarlVat = new PanelHomeVat();
        }
        return thePanelSarlVat;
    }

    /**
     * Lazily creates the employee follow list; reached from getPanelNoReset through getInstance().
     */
    public PanelHomeFollowEmploye getPanelHomeFollowEmploye() {
        if (thePanelHomeFollowEmploye == null) {
            thePanelHomeFollowEmploye = new PanelHomeFollowEmploye();
        }
        return thePanelHomeFollowEmploye;
    }

    /**
     * Employee edit panel, built once on demand and returned unchanged afterwards.
     */
    public PanelHomeEmploye getPanelHomeEmploye() {
        if (thePanelHomeEmploye == null) {
            thePanelHomeEmploye = new PanelHomeEmploye();
        }
        return thePanelHomeEmploye;
    }

    /**
     * Activation panel from the configuration area, created on first request with no further
     * setup.
     */
    public PanelHomeActivation getPanelHomeActivation() {
        if (thePanelHomeActivation == null) {
            thePanelHomeActivation = new PanelHomeActivation();
        }
        return thePanelHomeActivation;
    }

    /**
     * Configuration menu panel; it is the first case checked in getPanelNoReset's switch, though
     * case order does not change which getter a value reaches.
     */
    public PanelHomeConfigurationMenu getPanelHomeConfigurationMenu() {
        if (thePanelHomeConfigurationMenu == null) {
            thePanelHomeConfigurationMenu = new PanelHomeConfigurationMenu();
        }
        return thePanelHomeConfigurationMenu;
    }

    /**
     * Backup and restore panel, lazily constructed and cached like the others.
     */
    public PanelHomeBackupRestore getPanelHomeBackupRestore() {
        if (thePanelHomeBackupRestore == null) {
            thePanelHomeBackupRestore = new PanelHomeBackupRestore();
        }
        return thePanelHomeBackupRestore;
    }

    @Override
    public PanelCoreAuthenticator getPanelAuthenticator() {
        // getPanelMenu() is called before the authenticator is built, so the main menu panel is
        // created and initialized as a side effect if it did not exist yet; only its class, not
        // the instance, is passed to the constructor along with the flag true. initComponent then
        // runs once on the new authenticator.
        if (thePanelCoreAuthenticator == null) {
            thePanelCoreAuthenticator = new PanelCoreAuthenticator(true, getPanelMenu().getClass());
            initComponent(thePanelCoreAuthenticator);
        }
        return thePanelCoreAuthenticator;
    }

    @Override
    public PanelHomePeriod getPanelCorePeriod(PanelCoreInterfaceEnum panel) {
        // The panel object is created only once, but setPanel below runs on every call, including
        // cached ones.
        if (thePanelCorePeriod == null) {
            thePanelCorePeriod = new PanelHomePeriod();
        }
        // Rebinds the shared period panel to the caller's panel each time; for example, a call
        // with Income then one with Taxe leaves it pointing at Taxe for both callers, because they
        // hold the same object.
        thePanelCorePeriod.setPanel(panel);
        return thePanelCorePeriod;
    }

    /**
     * Guarantee edit panel, created lazily; reached from the PanelHomeGuarantee enum case.
     */
    public PanelHomeGuarantee getPanelHomeGuarantee() {
        if (thePanelHomeGuarantee == null) {
            thePanelHomeGuarantee = new PanelHomeGuarantee();
        }
        return thePanelHomeGuarantee;
    }

    /**
     * Tier menu panel, created on first request and cached.
     */
    public PanelHomeTierMenu getPanelHomeTierMenu() {
        if (thePanelHomeTierMenu == null) {
            thePanelHomeTierMenu = new PanelHomeTierMenu();
        }
        return thePanelHomeTierMenu;
    }

    /**
     * Second bank reconciliation panel; it and the first one are cached separately, so each keeps
     * its own state between calls.
     */
    public PanelHomeBankReconciliation2 getPanelHomeBankReconciliation2() {
        if (thePanelHomeBankReconciliation2 == null) {
            thePanelHomeBankReconciliation2 = new PanelHomeBankReconciliation2();
        }
        return thePanelHomeBankReconciliation2;
    }

    /**
     * First bank reconciliation panel, built on demand without initComponent.
     */
    public PanelHomeBankReconciliation1 getPanelHomeBankReconciliation1() {
        if (thePanelHomeBankReconciliation1 == null) {
            thePanelHomeBankReconciliation1 = new PanelHomeBankReconciliation1();
        }
        return thePanelHomeBankReconciliation1;
    }

    /**
     * Unlike most getters in this class, the ticket follow list is passed through initComponent
     * right after construction, once only; later calls skip both steps.
     */
    public PanelHomeFollowTicket getPanelHomeFollowTicket() {
        if (thePanelHomeFollowTicket == null) {
            thePanelHomeFollowTicket = new PanelHomeFollowTicket();
            initComponent(thePanelHomeFollowTicket);
        }
        return thePanelHomeFollowTicket;
    }

    /**
     * Item follow list, constructed and initialized once; the PanelHomeFollowItem enum case
     * returns this same object.
     */
    public PanelHomeFollowItem getPanelHomeFollowItem() {
        if (thePanelHomeFollowItem == null) {
            thePanelHomeFollowItem = new PanelHomeFollowItem();
            initComponent(thePanelHomeFollowItem);
        }
        return thePanelHomeFollowItem;
    }

    /**
     * Shopping-list follow panel; initComponent runs only on the call that creates it.
     */
    public PanelHomeFollowShoppingList getPanelHomeFollowShoppingList() {
        if (thePanelHomeFollowShoppingList == null) {
            thePanelHomeFollowShoppingList = new PanelHomeFollowShoppingList();
            initComponent(thePanelHomeFollowShoppingList);
        }
        return thePanelHomeFollowShoppingList;
    }

    /**
     * Shopping-list edit panel, built and initialized on first request, then reused.
     */
    public PanelHomeShoppingList getPanelHomeShoppingList() {
        if (thePanelHomeShoppingList == null) {
            thePanelHomeShoppingList = new PanelHomeShoppingList();
            initComponent(thePanelHomeShoppingList);
        }
        return thePanelHomeShoppingList;
    }

    /**
     * Shopping-list menu; like the other shopping-list panels it goes through initComponent at
     * creation.
     */
    public PanelHomeShoppingListMenu getPanelHomeShoppingListMenu() {
        if (thePanelHomeShoppingListMenu == null) {
            thePanelHomeShoppingListMenu = new PanelHomeShoppingListMenu();
            initComponent(thePanelHomeShoppingListMenu);
        }
        return thePanelHomeShoppingListMenu;
    }

    /**
     * Treasury popup menu, created and initialized once; getPanelNoReset has no enum case for it.
     */
    public PopupHomeFastMenuTreasury getPopupHomeFastMenuTreasury() {
        if (thePopupHomeFastMenuTreasury == null) {
            thePopupHomeFastMenuTreasury = new PopupHomeFastMenuTreasury();
            initComponent(thePopupHomeFastMenuTreasury);
        }
        return thePopupHomeFastMenuTreasury;
    }

    /**
     * Scoreboard menu panel, created lazily without initComponent.
     */
    public PanelHomeScoreboardMenu getPanelHomeScoreboardMenu() {
        if (thePanelHomeScoreboardMenu == null) {
            thePanelHomeScoreboardMenu = new PanelHomeScoreboardMenu();
        }
        return thePanelHomeScoreboardMenu;
    }

    /**
     * Analysis panel of the scoreboard area, cached after its first construction.
     */
    public PanelHomeNcsAnalyse getPanelHomeNcsAnalyse() {
        if (thePanelHomeNcsAnalyse == null) {
            thePanelHomeNcsAnalyse = new PanelHomeNcsAnalyse();
        }
        return thePanelHomeNcsAnalyse;
    }

    /**
     * Treasury panel, built on first request and reused; its popup counterpart comes from
     * getPopupHomeFastMenuTreasury.
     */
    public PanelHomeTreasury getPanelHomeTreasury() {
        if (thePanelHomeTreasury == null) {
            thePanelHomeTreasury = new PanelHomeTreasury();
        }
        return thePanelHomeTreasury;
    }

    /**
     * Guarantee follow list, created once and cached.
     */
    public PanelHomeFollowGuarantee getPanelHomeFollowGuarantee() {
        if (thePanelHomeFollowGuarantee == null) {
            thePanelHomeFollowGuarantee = new PanelHomeFollowGuarantee();
        }
        return thePanelHomeFollowGuarantee;
    }

    /**
     * Amortization plan follow list, lazily constructed; it lives in the credit area and has its
     * own cache field separate from the credit follow list.
     */
    public PanelHomeFollowAmortizationPlan getPanelHomeFollowAmortizationPlan() {
        if (thePanelHomeFollowAmortizationPlan == null) {
            thePanelHomeFollowAmortizationPlan = new PanelHomeFollowAmortizationPlan();
        }
        return thePanelHomeFollowAmortizationPlan;
    }

    /**
     * Credit edit panel; PanelHomeCredit is also one of the four home values appended in
     * getEnabledPanelCoreEnum.
     */
    public PanelHomeCredit getPanelHomeCredit() {
        if (thePanelHomeCredit == null) {
            thePanelHomeCredit = new PanelHomeCredit();
        }
        return thePanelHomeCredit;
    }

    /**
     * Credit follow list, created on demand; also listed among the enabled panels in
     * getEnabledPanelCoreEnum.
     */
    public PanelHomeFollowCredit getPanelHomeFollowCredit() {
        if (thePanelHomeFollowCredit == null) {
            thePanelHomeFollowCredit = new PanelHomeFollowCredit();
        }
        return thePanelHomeFollowCredit;
    }

    /**
     * Credit menu, lazily built; appended to the enabled panel list together with the other credit
     * panels.
     */
    public PanelHomeCreditMenu getPanelHomeCreditMenu() {
        if (thePanelHomeCreditMenu == null) {
            thePanelHomeCreditMenu = new PanelHomeCreditMenu();
        }
        return thePanelHomeCreditMenu;
    }

    /**
     * Budget menu panel, created once and reused.
     */
    public PanelHomeBudgetMenu getPanelHomeBudgetMenu() {
        if (thePanelHomeBudgetMenu == null) {
            thePanelHomeBudgetMenu = new PanelHomeBudgetMenu();
        }
        return thePanelHomeBudgetMenu;
    }

    /**
     * Budget edit panel, constructed on first request.
     */
    public PanelHomeBudget getPanelHomeBudget() {
        if (thePanelHomeBudget == null) {
            thePanelHomeBudget = new PanelHomeBudget();
        }
        return thePanelHomeBudget;
    }

    /**
     * Budget follow list, cached after first construction.
     */
    public PanelHomeFollowBudget getPanelHomeFollowBudget() {
        if (thePanelHomeFollowBudget == null) {
            thePanelHomeFollowBudget = new PanelHomeFollowBudget();
        }
        return thePanelHomeFollowBudget;
    }

    /**
     * Transfer follow list, created lazily without initComponent.
     */
    public PanelHomeFollowTransfer getPanelHomeFollowTransfer() {
        if (thePanelHomeFollowTransfer == null) {
            thePanelHomeFollowTransfer = new PanelHomeFollowTransfer();
        }
        return thePanelHomeFollowTransfer;
    }

    /**
     * Transfer edit panel, built on demand and cached.
     */
    public PanelHomeTransfer getPanelHomeTransfer() {
        if (thePanelHomeTransfer == null) {
            thePanelHomeTransfer = new PanelHomeTransfer();
        }
        return thePanelHomeTransfer;
    }

    /**
     * Promotion panel of the expenditure area, created once and returned thereafter.
     */
    public PanelHomeExpenditurePromotion getPanelHomeExpenditurePromotion() {
        if (thePanelHomeExpenditurePromotion == null) {
            thePanelHomeExpenditurePromotion = new PanelHomeExpenditurePromotion();
        }
        return thePanelHomeExpenditurePromotion;
    }

    /**
     * Expenditure guarantee panel; it is cached separately from the standalone guarantee panel of
     * getPanelHomeGuarantee, so the two never share state.
     */
    public PanelHomeExpenditureGuarantee getPanelHomeExpenditureGuarantee() {
        if (thePanelHomeExpenditureGuarantee == null) {
            thePanelHomeExpenditureGuarantee = new PanelHomeExpenditureGuarantee();
        }
        return thePanelHomeExpenditureGuarantee;
    }

    /**
     * Banking coordinate edit panel, lazily constructed.
     */
    public PanelHomeBankingCoordinate getPanelHomeBankingCoordinate() {
        if (thePanelHomeBankingCoordinate == null) {
            thePanelHomeBankingCoordinate = new PanelHomeBankingCoordinate();
        }
        return thePanelHomeBankingCoordinate;
    }

    /**
     * Banking coordinate follow list, created on first request.
     */
    public PanelHomeFollowBankingCoordinate getPanelHomeFollowBankingCoordinate() {
        if (thePanelHomeFollowBankingCoordinate == null) {
            thePanelHomeFollowBankingCoordinate = new PanelHomeFollowBankingCoordinate();
        }
        return thePanelHomeFollowBankingCoordinate;
    }

    /**
     * Manager-side item panel; separate cache from getPanelHomeItem, so the manager and regular
     * item panels are distinct objects.
     */
    public PanelHomeManagerItem getPanelHomeManagerItem() {
        if (thePanelHomeManagerItem == null) {
            thePanelHomeManagerItem = new PanelHomeManagerItem();
        }
        return thePanelHomeManagerItem;
    }

    /**
     * Manager-side item follow list, created lazily.
     */
    public PanelHomeManagerFollowItem getPanelHomeManagerFollowItem() {
        if (thePanelHomeManagerFollowItem == null) {
            thePanelHomeManagerFollowItem = new PanelHomeManagerFollowItem();
        }
        return thePanelHomeManagerFollowItem;
    }

    /**
     * Regular item edit panel, built once on demand.
     */
    public PanelHomeItem getPanelHomeItem() {
        if (thePanelHomeItem == null) {
            thePanelHomeItem = new PanelHomeItem();
        }
        return thePanelHomeItem;
    }

    /**
     * Expenditure follow list, created lazily and reused.
     */
    public PanelHomeFollowExpenditure getPanelHomeFollowExpenditure() {
        if (thePanelHomeFollowExpenditure == null) {
            thePanelHomeFollowExpenditure = new PanelHomeFollowExpenditure();
        }
        return thePanelHomeFollowExpenditure;
    }

    /**
     * First expenditure panel; the three numbered expenditure panels are each cached in their own
     * field and reached from matching enum cases.
     */
    public PanelHomeExpenditure1 getPanelHomeExpenditure1() {
        if (thePanelHomeExpenditure1 == null) {
            thePanelHomeExpenditure1 = new PanelHomeExpenditure1();
        }
        return thePanelHomeExpenditure1;
    }

    /**
     * Second expenditure panel, created on first request.
     */
    public PanelHomeExpenditure2 getPanelHomeExpenditure2() {
        if (thePanelHomeExpenditure2 == null) {
            thePanelHomeExpenditure2 = new PanelHomeExpenditure2();
        }
        return thePanelHomeExpenditure2;
    }

    /**
     * Third expenditure panel, created on first request.
     */
    public PanelHomeExpenditure3 getPanelHomeExpenditure3() {
        if (thePanelHomeExpenditure3 == null) {
            thePanelHomeExpenditure3 = new PanelHomeExpenditure3();
        }
        return thePanelHomeExpenditure3;
    }

    /**
     * Follow list of expenditure expiries, lazily built.
     */
    public PanelHomeFollowExpenditureExpirie getPanelHomeFollowExpenditureExpirie() {
        if (thePanelHomeFollowExpenditureExpirie == null) {
            thePanelHomeFollowExpenditureExpirie = new PanelHomeFollowExpenditureExpirie();
        }
        return thePanelHomeFollowExpenditureExpirie;
    }

    /**
     * Expenditure detail follow list, created once and cached.
     */
    public PanelHomeFollowExpenditureDetail getPanelHomeFollowExpenditureDetail() {
        if (thePanelHomeFollowExpenditureDetail == null) {
            thePanelHomeFollowExpenditureDetail = new PanelHomeFollowExpenditureDetail();
        }
        return thePanelHomeFollowExpenditureDetail;
    }

    /**
     * Reads and fills thePanelHomeFollowTiers; the PanelHomeFollowTier enum case returns this
     * object.
     */
    public PanelHomeFollowTier getPanelHomeFollowTier() {
        if (thePanelHomeFollowTiers == null) {
            thePanelHomeFollowTiers = new PanelHomeFollowTier();
        }
        return thePanelHomeFollowTiers;
    }

    /**
     * Tier edit panel, built lazily and distinct from the manager tier panel below.
     */
    public PanelHomeTier getPanelHomeTier() {
        if (thePanelHomeTier == null) {
            thePanelHomeTier = new PanelHomeTier();
        }
        return thePanelHomeTier;
    }

    /**
     * Manager-side tier follow list, created on first request.
     */
    public PanelHomeManagerFollowTier getPanelHomeManagerFollowTier() {
        if (thePanelHomeManagerFollowTier == null) {
            thePanelHomeManagerFollowTier = new PanelHomeManagerFollowTier();
        }
        return thePanelHomeManagerFollowTier;
    }

    /**
     * Manager-side profile follow list, cached after construction; the regular profile panel comes
     * from getPanelHomeProfile.
     */
    public PanelHomeManagerFollowProfile getPanelHomeManagerFollowProfile() {
        if (thePanelHomeManagerFollowProfile == null) {
            thePanelHomeManagerFollowProfile = new PanelHomeManagerFollowProfile();
        }
        return thePanelHomeManagerFollowProfile;
    }

    /**
     * Manager-side tier edit panel, built on demand.
     */
    public PanelHomeManagerTier getPanelHomeManagerTier() {
        if (thePanelHomeManagerTier == null) {
            thePanelHomeManagerTier = new PanelHomeManagerTier();
        }
        return thePanelHomeManagerTier;
    }

    /**
     * Expenditure menu panel, created once without initComponent.
     */
    public PanelHomeExpenditureMenu getPanelHomeExpenditureMenu() {
        if (thePanelHomeExpenditureMenu == null) {
            thePanelHomeExpenditureMenu = new PanelHomeExpenditureMenu();
        }
        return thePanelHomeExpenditureMenu;
    }

    /**
     * Tax detail follow list, lazily constructed.
     */
    public PanelHomeFollowTaxeDetail getPanelHomeFollowTaxeDetail() {
        if (thePanelHomeFollowTaxeDetail == null) {
            thePanelHomeFollowTaxeDetail = new PanelHomeFollowTaxeDetail();
        }
        return thePanelHomeFollowTaxeDetail;
    }

    /**
     * Income detail follow list, lazily constructed.
     */
    public PanelHomeFollowIncomeDetail getPanelHomeFollowIncomeDetail() {
        if (thePanelHomeFollowIncomeDetail == null) {
            thePanelHomeFollowIncomeDetail = new PanelHomeFollowIncomeDetail();
        }
        return thePanelHomeFollowIncomeDetail;
    }

    /**
     * Bank-card payment panel, created on first request; it is the only payment panel with its own
     * case in getPanelNoReset.
     */
    public PanelHomePaymentBankCard getPanelHomePaymentBankCard() {
        if (thePanelHomePaymentBankCard == null) {
            thePanelHomePaymentBankCard = new PanelHomePaymentBankCard();
        }
        return thePanelHomePaymentBankCard;
    }

    /**
     * Payment panel for amounts still to settle; getPanelNoReset has no case for it, so callers
     * use this getter directly.
     */
    public PanelHomePaymentToSettled getPanelHomePaymentToSettled() {
        if (thePanelHomePaymentToSettled == null) {
            thePanelHomePaymentToSettled = new PanelHomePaymentToSettled();
        }
        return thePanelHomePaymentToSettled;
    }

    /**
     * Settled-payment panel, cached after first construction.
     */
    public PanelHomePaymentSettled getPanelHomePaymentSettled() {
        if (thePanelHomePaymentSettled == null) {
            thePanelHomePaymentSettled = new PanelHomePaymentSettled();
        }
        return thePanelHomePaymentSettled;
    }

    /**
     * Postponed settled-payment panel, created lazily.
     */
    public PanelHomePaymentSettledPostponed getPanelHomePaymentSettledPostponed() {
        if (thePanelHomePaymentSettledPostponed == null) {
            thePanelHomePaymentSettledPostponed = new PanelHomePaymentSettledPostponed();
        }
        return thePanelHomePaymentSettledPostponed;
    }

    /**
     * Follow list of tax expiries, built on demand.
     */
    public PanelHomeFollowTaxeExpirie getPanelHomeFollowTaxeExpirie() {
        if (thePanelHomeFollowTaxeExpirie == null) {
            thePanelHomeFollowTaxeExpirie = new PanelHomeFollowTaxeExpirie();
        }
        return thePanelHomeFollowTaxeExpirie;
    }

    /**
     * First tax panel; the three numbered tax panels are cached independently.
     */
    public PanelHomeTaxe1 getPanelHomeTaxe1() {
        if (thePanelHomeTaxe1 == null) {
            thePanelHomeTaxe1 = new PanelHomeTaxe1();
        }
        return thePanelHomeTaxe1;
    }

    /**
     * Second tax panel, created on first request.
     */
    public PanelHomeTaxe2 getPanelHomeTaxe2() {
        if (thePanelHomeTaxe2 == null) {
            thePanelHomeTaxe2 = new PanelHomeTaxe2();
        }
        return thePanelHomeTaxe2;
    }

    /**
     * Third tax panel, created on first request.
     */
    public PanelHomeTaxe3 getPanelHomeTaxe3() {
        if (thePanelHomeTaxe3 == null) {
            thePanelHomeTaxe3 = new PanelHomeTaxe3();
        }
        return thePanelHomeTaxe3;
    }

    /**
     * Tax follow list, lazily built and reused.
     */
    public PanelHomeFollowTaxe getPanelHomeFollowTaxe() {
        if (thePanelHomeFollowTaxe == null) {
            thePanelHomeFollowTaxe = new PanelHomeFollowTaxe();
        }
        return thePanelHomeFollowTaxe;
    }

    /**
     * Tax menu panel, created once.
     */
    public PanelHomeTaxeMenu getPanelHomeTaxeMenu() {
        if (thePanelHomeTaxeMenu == null) {
            thePanelHomeTaxeMenu = new PanelHomeTaxeMenu();
        }
        return thePanelHomeTaxeMenu;
    }

    /**
     * Follow list of income expiries, constructed on demand.
     */
    public PanelHomeFollowIncomeExpirie getPanelHomeFollowIncomeExpirie() {
        if (thePanelHomeFollowIncomeExpirie == null) {
            thePanelHomeFollowIncomeExpirie = new PanelHomeFollowIncomeExpirie();
        }
        return thePanelHomeFollowIncomeExpirie;
    }

    /**
     * Postponed cashed-payment panel, cached after first construction.
     */
    public PanelHomePaymentCashedPostponed getPanelHomePaymentCashedPostponed() {
        if (thePanelHomePaymentCashedPostponed == null) {
            thePanelHomePaymentCashedPostponed = new PanelHomePaymentCashedPostponed();
        }
        return thePanelHomePaymentCashedPostponed;
    }

    /**
     * Cashed-payment panel, created lazily; no enum case in getPanelNoReset maps to it.
     */
    public PanelHomePaymentCashed getPanelHomePaymentCashed() {
        if (thePanelHomePaymentCashed == null) {
            thePanelHomePaymentCashed = new PanelHomePaymentCashed();
        }
        return thePanelHomePaymentCashed;
    }

    /**
     * Panel for payments still to be cashed, created on first request.
     */
    public PanelHomePaymentToCashed getPanelHomePaymentToCashed() {
        if (thePanelHomePaymentToCashed == null) {
            thePanelHomePaymentToCashed = new PanelHomePaymentToCashed();
        }
        return thePanelHomePaymentToCashed;
    }

    /**
     * Owner bank-card payment panel, lazily constructed.
     */
    public PanelHomePaymentOwnerBankCard getPanelHomePaymentOwnerBankCard() {
        if (thePanelHomePaymentOwnerBankCard == null) {
            thePanelHomePaymentOwnerBankCard = new PanelHomePaymentOwnerBankCard();
        }
        return thePanelHomePaymentOwnerBankCard;
    }

    /**
     * Cheque payment panel, created once and reused.
     */
    public PanelHomePaymentCheque getPanelHomePaymentCheque() {
        if (thePanelHomePaymentCheque == null) {
            thePanelHomePaymentCheque = new PanelHomePaymentCheque();
        }
        return thePanelHomePaymentCheque;
    }

    /**
     * Income follow list, built on demand.
     */
    public PanelHomeFollowIncome getPanelHomeFollowIncome() {
        if (thePanelHomeFollowIncome == null) {
            thePanelHomeFollowIncome = new PanelHomeFollowIncome();
        }
        return thePanelHomeFollowIncome;
    }

    /**
     * First income panel; each numbered income panel has its own cache field and enum case.
     */
    public PanelHomeIncome1 getPanelHomeIncome1() {
        if (thePanelHomeIncome1 == null) {
            thePanelHomeIncome1 = new PanelHomeIncome1();
        }
        return thePanelHomeIncome1;
    }

    /**
     * Second income panel, created on first request.
     */
    public PanelHomeIncome2 getPanelHomeIncome2() {
        if (thePanelHomeIncome2 == null) {
            thePanelHomeIncome2 = new PanelHomeIncome2();
        }
        return thePanelHomeIncome2;
    }

    /**
     * Third income panel, created on first request.
     */
    public PanelHomeIncome3 getPanelHomeIncome3() {
        if (thePanelHomeIncome3 == null) {
            thePanelHomeIncome3 = new PanelHomeIncome3();
        }
        return thePanelHomeIncome3;
    }

    /**
     * Income menu panel, created once without initComponent.
     */
    public PanelHomeIncomeMenu getPanelHomeIncomeMenu() {
        if (thePanelHomeIncomeMenu == null) {
            thePanelHomeIncomeMenu = new PanelHomeIncomeMenu();
        }
        return thePanelHomeIncomeMenu;
    }

    /**
     * Manager-side category follow list, lazily built.
     */
    public PanelHomeManagerFollowCategory getPanelHomeManagerFollowCategory() {
        if (thePanelHomeManagerFollowCategory == null) {
            thePanelHomeManagerFollowCategory = new PanelHomeManagerFollowCategory();
        }
        return thePanelHomeManagerFollowCategory;

    }

    /**
     * Manager-side subcategory follow list, lazily built.
     */
    public PanelHomeManagerFollowSubCategory getPanelHomeManagerFollowSubCategory() {
        if (thePanelHomeManagerFollowSubCategory == null) {
            thePanelHomeManagerFollowSubCategory = new PanelHomeManagerFollowSubCategory();
        }
        return thePanelHomeManagerFollowSubCategory;

    }

    /**
     * Manager-side subcategory edit panel, created on demand.
     */
    public PanelHomeManagerSubCategory getPanelHomeManagerSubCategory() {
        if (thePanelHomeManagerSubCategory == null) {
            thePanelHomeManagerSubCategory = new PanelHomeManagerSubCategory();
        }
        return thePanelHomeManagerSubCategory;

    }

    /**
     * Manager-side category edit panel, created on demand.
     */
    public PanelHomeManagerCategory getPanelHomeManagerCategory() {
        if (thePanelHomeManagerCategory == null) {
            thePanelHomeManagerCategory = new PanelHomeManagerCategory();
        }
        return thePanelHomeManagerCategory;

    }

    /**
     * Manager-side nature follow list, cached after construction.
     */
    public PanelHomeManagerFollowNature getPanelHomeManagerFollowNature() {
        if (thePanelHomeManagerFollowNature == null) {
            thePanelHomeManagerFollowNature = new PanelHomeManagerFollowNature();
        }
        return thePanelHomeManagerFollowNature;

    }

    /**
     * Manager-side nature edit panel, created lazily.
     */
    public PanelHomeManagerNature getPanelHomeManagerNature() {
        if (thePanelHomeManagerNature == null) {
            thePanelHomeManagerNature = new PanelHomeManagerNature();
        }
        return thePanelHomeManagerNature;
    }

    /**
     * Regular category follow list, separate from the manager one.
     */
    public PanelHomeFollowCategory getPanelHomeFollowCategory() {
        if (thePanelHomeFollowCategory == null) {
            thePanelHomeFollowCategory = new PanelHomeFollowCategory();
        }
        return thePanelHomeFollowCategory;
    }

    /**
     * Regular subcategory follow list, created once.
     */
    public PanelHomeFollowSubCategory getPanelHomeFollowSubCategory() {
        if (thePanelHomeFollowSubCategory == null) {
            thePanelHomeFollowSubCategory = new PanelHomeFollowSubCategory();
        }
        return thePanelHomeFollowSubCategory;
    }

    /**
     * Regular subcategory edit panel, built on first request.
     */
    public PanelHomeSubCategory getPanelHomeSubCategory() {
        if (thePanelHomeSubCategory == null) {
            thePanelHomeSubCategory = new PanelHomeSubCategory();
        }
        return thePanelHomeSubCategory;
    }

    /**
     * Regular category edit panel, built on first request.
     */
    public PanelHomeCategory getPanelHomeCategory() {
        if (thePanelHomeCategory == null) {
            thePanelHomeCategory = new PanelHomeCategory();
        }
        return thePanelHomeCategory;
    }

    /**
     * Nature follow list, lazily constructed.
     */
    public PanelHomeFollowNature getPanelHomeFollowNature() {
        if (thePanelHomeFollowNature == null) {
            thePanelHomeFollowNature = new PanelHomeFollowNature();
        }
        return thePanelHomeFollowNature;
    }

    /**
     * Nature edit panel, lazily constructed.
     */
    public PanelHomeNature getPanelHomeNature() {
        if (thePanelHomeNature == null) {
            thePanelHomeNature = new PanelHomeNature();
        }
        return thePanelHomeNature;
    }

    /**
     * Theme edit panel, created once and reused.
     */
    public PanelHomeTheme getPanelHomeTheme() {
        if (thePanelHomeTheme == null) {
            thePanelHomeTheme = new PanelHomeTheme();
        }
        return thePanelHomeTheme;
    }

    /**
     * Theme follow list, created once and reused.
     */
    public PanelHomeFollowTheme getPanelHomeFollowTheme() {
        if (thePanelHomeFollowTheme == null) {
            thePanelHomeFollowTheme = new PanelHomeFollowTheme();
        }
        return thePanelHomeFollowTheme;
    }

    /**
     * Bank account follow list, built on demand.
     */
    public PanelHomeFollowBankAccount getPanelHomeFollowBankAccount() {
        if (thePanelHomeFollowBankAccount == null) {
            thePanelHomeFollowBankAccount = new PanelHomeFollowBankAccount();
        }
        return thePanelHomeFollowBankAccount;
    }

    /**
     * Bank account edit panel, built on demand.
     */
    public PanelHomeBankAccount getPanelHomeBankAccount() {
        if (thePanelHomeBankAccount == null) {
            thePanelHomeBankAccount = new PanelHomeBankAccount();
        }
        return thePanelHomeBankAccount;
    }

    /**
     * Bank card follow list, cached after construction.
     */
    public PanelHomeFollowBankCard getPanelHomeFollowBankCard() {
        if (thePanelHomeFollowBankCard == null) {
            thePanelHomeFollowBankCard = new PanelHomeFollowBankCard();
        }
        return thePanelHomeFollowBankCard;
    }

    /**
     * Bank card edit panel, cached after construction.
     */
    public PanelHomeBankCard getPanelHomeBankCard() {
        if (thePanelHomeBankCard == null) {
            thePanelHomeBankCard = new PanelHomeBankCard();
        }
        return thePanelHomeBankCard;
    }

    /**
     * Bank account menu panel, created lazily.
     */
    public PanelHomeBankAccountMenu getPanelHomeBankAccountMenu() {
        if (thePanelHomeBankAccountMenu == null) {
            thePanelHomeBankAccountMenu = new PanelHomeBankAccountMenu();
        }
        return thePanelHomeBankAccountMenu;
    }

    /**
     * Contact follow list, created on first request.
     */
    public PanelHomeFollowContact getPanelHomeFollowContact() {
        if (thePanelHomeFollowContact == null) {
            thePanelHomeFollowContact = new PanelHomeFollowContact();
        }
        return thePanelHomeFollowContact;
    }

    /**
     * Contact edit panel, created on first request.
     */
    public PanelHomeContact getPanelHomeContact() {
        if (thePanelHomeContact == null) {
            thePanelHomeContact = new PanelHomeContact();
        }
        return thePanelHomeContact;
    }

    @Override
    public StyleHome getStyle() {
        if (theStyleHome == null) {
            theStyleHome = new StyleHome();
        }
        return theStyleHome;
    }

    /**
     * Profile panel, passed through initComponent once at creation; it is also appended to the
     * enabled panel list in getEnabledPanelCoreEnum.
     */
    public PanelHomeProfile getPanelHomeProfile() {
        if (thePanelHomeProfile == null) {
            thePanelHomeProfile = new PanelHomeProfile();
            initComponent(thePanelHomeProfile);
        }
        return thePanelHomeProfile;
    }

    @Override
    public PopupHomeFastMenu getPopupFastMenu() {
        if (thePanelHomeFastMenu == null) {
            thePanelHomeFastMenu = new PopupHomeFastMenu();
            initComponent(thePanelHomeFastMenu);
        }
        return thePanelHomeFastMenu;
    }

    public PanelCoreCopyPaste getPanelCoreCopyPaste(JTextComponent jTextComponent) {
        // On first use the new panel gets the current look and feel applied to its component tree,
        // is revalidated so its layout reflects that, and only then goes through initComponent.
        // Later calls return the same panel regardless of the text component passed.
        if (thePanelCopyPaste == null) {
            thePanelCopyPaste = new PanelHomeCopyPaste();
            SwingUtilities.updateComponentTreeUI(thePanelCopyPaste);
            thePanelCopyPaste.revalidate();
            initComponent(thePanelCopyPaste);
        }
        return thePanelCopyPaste;
    }

    @Override
    public PanelCoreMessage getPanelMessage() {
        if (thePanelHomeMessage == null) {
            thePanelHomeMessage = new PanelHomeMessage();
            initComponent(thePanelHomeMessage);
        }
        return thePanelHomeMessage;
    }

    @Override
    public PanelHomeMenu getPanelMenu() {
        if (thePanelHomeMenu == null) {
            thePanelHomeMenu = new PanelHomeMenu();
            initComponent(thePanelHomeMenu);
        }
        return thePanelHomeMenu;
    }

    public PanelCoreManagerMenu getPanelManagerMenu() {
        // Manager menu panel, returned under its core type and initialized once at creation.
        if (thePanelHomeManagerMenu == null) {
            thePanelHomeManagerMenu = new PanelHomeManagerMenu();
            initComponent(thePanelHomeManagerMenu);
        }
        return thePanelHomeManagerMenu;
    }

    @Override
    public PanelHome getPanel() {
        if (thePanel == null) {
            thePanel = new PanelHome();
            initComponent(thePanel);
        }
        return thePanel;
    }

    /**
     * Replaces the shared instance with the given factory; passing null has the same effect as
     * resetPanelFactory.
     */
    public static void setInstanceHome(PanelHomeFactory panelHomeFactory) {
        PanelHomeFactory.thePanelHomeFactory = panelHomeFactory;
    }

    public static PanelHomeFactory getInstance() {
        // Builds the shared factory only when none is set. CLASS_NAME and METHOD_NAME are assigned
        // just before that construction, so they are left untouched on calls that return the
        // existing instance.
        if (thePanelHomeFactory == null) {
            CLASS_NAME = PanelHomeFactory.class.getCanonicalName();
            METHOD_NAME = "getInstance";
            thePanelHomeFactory = new PanelHomeFactory();
        }
        return thePanelHomeFactory;
    }

    @Override
    public AbstractPanel getPanelNoReset(PanelCoreInterfaceEnum p) {
        // Stays null unless one of the two branches below assigns a panel, so a null, unknown or
        // unmapped input returns null.
        JComponent component = null;

        // Core values are resolved by the parent factory; a null argument fails both instanceof
        // checks and falls through to the null return.
        if (p instanceof PanelCoreEnum) {
            component = super.getPanelNoReset((PanelCoreEnum) p);
        }
        // Home values are switched on here; each case delegates to the matching lazy getter, so
        // asking twice for one value returns the same panel object.
        if (p instanceof PanelHomeEnum) {
            switch ((PanelHomeEnum) p) {
                case PanelHomeConfigurationMenu:
                    component = getPanelHomeConfigurationMenu();
                    break;
                case PanelHomeFollowItem:
                    component = getPanelHomeFollowItem();
                    break;
                case PanelHomeProfile:
                    component = getPanelHomeProfile();
                    break;
                case PanelHomeContact:
                    component = getPanelHomeContact();
                    break;
                case PanelHomeFollowContact:
                    component = getPanelHomeFollowContact();
                    break;
                case PanelHomeBankAccountMenu:
                    component = getPanelHomeBankAccountMenu();
                    break;
                case PanelHomeBankAccount:
                    component = getPanelHomeBankAccount();
                    break;
                case PanelHomeFollowBankAccount:
                    component = getPanelHomeFollowBankAccount();
                    break;
                case PanelHomeBankCard:
                    component = getPanelHomeBankCard();
                    break;
                case PanelHomeFollowBankCard:
                    component = getPanelHomeFollowBankCard();
                    break;
                case PanelHomeTheme:
                    component = getPanelHomeTheme();
                    break;
                case PanelHomeFollowTheme:
                    component = getPanelHomeFollowTheme();
                    break;
                case PanelHomeNature:
                    component = getPanelHomeNature();
                    break;
                case PanelHomeFollowNature:
                    component = getPanelHomeFollowNature();
                    break;
                case PanelHomeCategory:
                    component = getPanelHomeCategory();
                    break;
                case PanelHomeFollowCategory:
                    component = getPanelHomeFollowCategory();
                    break;
                case PanelHomeSubCategory:
                    component = getPanelHomeSubCategory();
                    break;
                case PanelHomeFollowSubCategory:
                    component = getPanelHomeFollowSubCategory();
                    break;
                case PanelHomeManagerNature:
                    component = getPanelHomeManagerNature();
                    break;
                case PanelHomeManagerFollowNature:
                    component = getPanelHomeManagerFollowNature();
                    break;
                case PanelHomeManagerCategory:
                    component = getPanelHomeManagerCategory();
                    break;
                case PanelHomeManagerFollowCategory:
                    component = getPanelHomeManagerFollowCategory();
                    break;
                case PanelHomeManagerSubCategory:
                    component = getPanelHomeManagerSubCategory();
                    break;
                case PanelHomeManagerFollowSubCategory:
                    component = getPanelHomeManagerFollowSubCategory();
                    break;
                case PanelHomeIncomeMenu:
                    component = getPanelHomeIncomeMenu();
                    break;
                case PanelHomeFollowIncome:
                    component = getPanelHomeFollowIncome();
                    break;
                case PanelHomeIncome1:
                    component = getPanelHomeIncome1();
                    break;
                case PanelHomeIncome2:
                    component = getPanelHomeIncome2();
                    break;
                case PanelHomeIncome3:
                    component = getPanelHomeIncome3();
                    break;
                case PanelHomeFollowIncomeExpirie:
                    component = getPanelHomeFollowIncomeExpirie();
                    break;
                case PanelHomeTaxeMenu:
                    component = getPanelHomeTaxeMenu();
                    break;
                case PanelHomeFollowTaxe:
                    component = getPanelHomeFollowTaxe();
                    break;
                case PanelHomeTaxe1:
                    component = getPanelHomeTaxe1();
                    break;
                case PanelHomeTaxe2:
                    component = getPanelHomeTaxe2();
                    break;
                case PanelHomeTaxe3:
                    component = getPanelHomeTaxe3();
                    break;
                case PanelHomeFollowTaxeExpirie:
                    component = getPanelHomeFollowTaxeExpirie();
                    break;
                case PanelHomePaymentBankCard:
                    component = getPanelHomePaymentBankCard();
                    break;
                case PanelHomeFollowIncomeDetail:
                    component = getPanelHomeFollowIncomeDetail();
                    break;
                case PanelHomeFollowTaxeDetail:
                    component = getPanelHomeFollowTaxeDetail();
                    break;
                case PanelHomeExpenditureMenu:
                    component = getPanelHomeExpenditureMenu();
                    break;
                case PanelHomeTier:
                    component = getPanelHomeTier();
                    break;
                case PanelHomeFollowTier:
                    component = getPanelHomeFollowTier();
                    break;
                case PanelHomeManagerTier:
                    component = getPanelHomeManagerTier();
                    break;
                case PanelHomeManagerFollowTier:
                    component = getPanelHomeManagerFollowTier();
                    break;
                case PanelHomeFollowExpenditure:
                    component = getPanelHomeFollowExpenditure();
                    break;
                case PanelHomeExpenditure1:
                    component = getPanelHomeExpenditure1();
                    break;
                case PanelHomeExpenditure2:
                    component = getPanelHomeExpenditure2();
                    break;
                case PanelHomeExpenditure3:
                    component = getPanelHomeExpenditure3();
                    break;
                case PanelHomeFollowExpenditureExpirie:
                    component = getPanelHomeFollowExpenditureExpirie();
                    break;
                case PanelHomeFollowExpenditureDetail:
                    component = getPanelHomeFollowExpenditureDetail();
                    break;
                case PanelHomeItem:
                    component = getPanelHomeItem();
                    break;
                case PanelHomeManagerItem:
                    component = getPanelHomeManagerItem();
                    break;
                case PanelHomeManagerFollowItem:
                    component = getPanelHomeManagerFollowItem();
                    break;
                case PanelHomeBankingCoordinate:
                    component = getPanelHomeBankingCoordinate();
                    break;
                case PanelHomeFollowBankingCoordinate:
                    component = getPanelHomeFollowBankingCoordinate();
                    break;
                case PanelHomeExpenditurePromotion:
                    component = getPanelHomeExpenditurePromotion();
                    break;
                case PanelHomeExpenditureGuarantee:
                    component = getPanelHomeExpenditureGuarantee();
                    break;
                case PanelHomeTransfer:
                    component = getPanelHomeTransfer();
                    break;
                case PanelHomeFollowTransfer:
                    component = getPanelHomeFollowTransfer();
                    break;
                case PanelHomeBudgetMenu:
                    component = getPanelHomeBudgetMenu();
                    break;
                case PanelHomeFollowBudget:
                    component = getPanelHomeFollowBudget();
                    break;
                case PanelHomeBudget:
                    component = getPanelHomeBudget();
                    break;
                case PanelHomeCreditMenu:
                    component = getPanelHomeCreditMenu();
                    break;
                case PanelHomeFollowCredit:
                    component = getPanelHomeFollowCredit();
                    break;
                case PanelHomeCredit:
                    component = getPanelHomeCredit();
                    break;
                case PanelHomeFollowAmortizationPlan:
                    component = getPanelHomeFollowAmortizationPlan();
                    break;
                case PanelHomeFollowGuarantee:
                    component = getPanelHomeFollowGuarantee();
                    break;
                case PanelHomeTreasury:
                    component = getPanelHomeTreasury();
                    break;
                case PanelHomeManagerFollowProfile:
                    component = getPanelHomeManagerFollowProfile();
                    break;
                case PanelHomeNcsAnalyse:
                    component = getPanelHomeNcsAnalyse();
                    break;
                case PanelHomeScoreboardMenu:
                    component = getPanelHomeScoreboardMenu();
                    break;
                case PanelHomeShoppingListMenu:
                    component = getPanelHomeShoppingListMenu();
                    break;
                case PanelHomeFollowShoppingList:
                    component = getPanelHomeFollowShoppingList();
                    break;
                case PanelHomeShoppingList:
                    component = getPanelHomeShoppingList();
                    break;
                case PanelHomeFollowTicket:
                    component = getPanelHomeFollowTicket();
                    break;
                case PanelHomeBankReconciliation1:
                    component = getPanelHomeBankReconciliation1();
                    break;
                case PanelHomeBankReconciliation2:
                    component = getPanelHomeBankReconciliation2();
                    break;
                case PanelHomeTierMenu:
                    component = getPanelHomeTierMenu();
                    break;
                case PanelHomeGuarantee:
                    component = getPanelHomeGuarantee();
                    break;
                // Routes through getPanelMenu so the menu returned here is the same one used as
                // the authenticator's class source.
                case PanelHomeMenu:
                    component = getPanelMenu();
                    break;
                case PanelHomeBackupRestore:
                    component = getPanelHomeBackupRestore();
                    break;
                case PanelHomeActivation:
                    component = getPanelHomeActivation();
                    break;
                // From here down the getters are called on getInstance() instead of this object;
                // when this factory is not the current shared instance, for example after
                // resetPanelFactory, these panels come from the shared factory while the cases
                // above come from this one.
                case PanelHomeFollowEmploye:
                    component = getInstance().getPanelHomeFollowEmploye();
                    break;
                case PanelHomeEmploye:
                    component = getInstance().getPanelHomeEmploye();
                    break;
                case PanelHomeFollowVat:
                    component = getInstance().getPanelHomeFollowVat();
                    break;
                // The PanelHomeVat value maps to the getter whose name differs, getPanelSarlVat.
                case PanelHomeVat:
                    component = getInstance().getPanelSarlVat();
                    break;
                case PanelHomeBddMenu:
                    component = getInstance().getPanelHomeBddMenu();
                    break;
                case PanelHomeFollowJournalBank:
                    component = getInstance().getPanelHomeFollowJournalBank();
                    break;
                case PanelHomeFollowCurrentImmobilization:
                    component = getInstance().getPanelHomeFollowCurrentImmobilization();
                    break;
                case PanelHomeCurrentImmobilization:
                    component = getInstance().getPanelHomeCurrentImmobilization();
                    break;
                // None and any home value without a case leave component null, so the method
                // returns null.
                default:
                    break;
            }
        }
        // The cast is checked at runtime: each getter used above must return a subtype of
        // AbstractPanel, or this line throws ClassCastException for that enum value.
        return (AbstractPanel) component;
    }

    public PanelCoreInterfaceEnum getNone() {
        // Home placeholder value; passing it to getPanelNoReset hits the default case and yields
        // null.
        return PanelHomeEnum.None;
    }

    /**
     * Fixed fallback locale of the home client.
     */
    public Locale getDefaultLocale() {
        return Locale.ENGLISH;
    }

    public Locale[] getLocales() {
        // Returns the Language.locales reference as is, so every caller shares that one array.
        return Language.locales;

    }

    /**
     * Clears only the static reference; this object and its cached panels stay usable through
     * existing references, while getInstance will build a new factory next time.
     */
    public void resetPanelFactory() {
        PanelHomeFactory.thePanelHomeFactory = null;
    }

    /**
     * Order matters: the profile is read from this factory before anything else, the shared
     * instance is cleared, and the new instance from getInstance then receives this factory's
     * frame and profile before the menu bar and frame are initialized, so the rebuilt UI starts
     * with the same profile rather than null.
     */
    public void resetGalmeliaPanels() {
        resetPanelFactory();
        Profile p = getProfile();
        // getFrameCoreSwing here is read from this old factory and handed to the fresh instance,
        // which has no frame of its own yet.
        PanelHomeFactory.getInstance().setFrameCoreSwing(getFrameCoreSwing());
        PanelHomeFactory.getInstance().setProfile(p);
        // Rebuilds the menu bar and installs it on the frame before the frame's own init runs.
        PanelCoreFactory.getInstance().getMenuBarCore().init();
        getFrameCoreSwing().setJMenuBar(PanelCoreFactory.getInstance().getMenuBarCore());
        PanelHomeFactory.getInstance().getFrameCoreSwing().init();
        // Applies the JVM default locale through this factory after the new instance has been set
        // up, then refreshes the news panel.
        setLocale(Locale.getDefault());
        PanelCoreFactory.getInstance().getPanelCoreNews().refreshNews();
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Creates the home payment panel once and returns it under its core type.
     */
    public PanelCorePayment getPanelCorePayment() {
        if (thePanelCoreGalmeliaPayment == null) {
            thePanelCoreGalmeliaPayment = new PanelHomeGalmeliaPayment();
        }
        return thePanelCoreGalmeliaPayment;
    }

    @Override
    protected PanelCoreInterfaceEnum[] getEnabledPanelCoreEnum() {
        // Arrays.asList returns a fixed-size list whose add throws UnsupportedOperationException,
        // so the core entries are copied into an ArrayList before the four home panels are
        // appended.
        List<PanelCoreInterfaceEnum> coreEnabledPanel = Arrays.asList(super.getEnabledPanelCoreEnum());
        ArrayList<PanelCoreInterfaceEnum> homeEnabledPanel = new ArrayList<>(coreEnabledPanel);
        homeEnabledPanel.add(PanelHomeEnum.PanelHomeProfile);
        homeEnabledPanel.add(PanelHomeEnum.PanelHomeCreditMenu);
        homeEnabledPanel.add(PanelHomeEnum.PanelHomeCredit);
        homeEnabledPanel.add(PanelHomeEnum.PanelHomeFollowCredit);
        // The list always holds at least the four added entries, so the one-slot seed array is too
        // small and toArray allocates a correctly sized one; for example, three core entries give
        // a new array of seven.
        return homeEnabledPanel.toArray(new PanelCoreInterfaceEnum[1]);
    }

    /**
     * The core payment panel never gets a blinking add button; any other value, including null,
     * depends on the loaded profile, and the result is false while no profile is set.
     */
    public boolean blinkAddButton(PanelCoreInterfaceEnum panelCoreInterfaceEnum) {
        if (panelCoreInterfaceEnum != null && panelCoreInterfaceEnum.equals(PanelCoreEnum.PanelCorePayment)) {
            return false;
        }
        // Reads the profile through the shared instance, not this object, so a factory that is no
        // longer the shared one reflects the current factory's profile.
        return getInstance().getProfile() != null && getInstance().getProfile().isBlinkAdd();
    }

    /**
     * False while no profile is loaded; otherwise the profile's next-stage blink setting.
     */
    public boolean blinkNextStageButton() {
        return getInstance().getProfile() != null && getInstance().getProfile().isBlinkNextStage();
    }

    /**
     * False while no profile is loaded; otherwise the profile's help blink setting.
     */
    public boolean blinkHelpButton() {
        return getInstance().getProfile() != null && getInstance().getProfile().isBlinkHelp();
    }

    @Override
    public boolean blinkSeeData() {
        return getInstance().getProfile() != null && getInstance().getProfile().isBlinkSeeData();
    }

    /**
     * Whether the activation menu item is enabled, taken from the shared profile and false without
     * one.
     */
    public boolean activationMenuItem() {
        return getInstance().getProfile() != null && getInstance().getProfile().isActivationMenuItem();
    }

    /**
     * Loads the profile from the profile service only when the shared instance has none, so
     * repeated calls do not reload it.
     */
    public void initProfile() {
        if (getInstance().getProfile() == null) {
            try {
                getInstance().setProfile(ProfileFactory.getProfileService().getProfile());
            } catch (ErrorException ex) {
                // On failure the error is shown under the "error.get" key and the profile stays
                // null, so a later call tries again and the blink flags read false meanwhile.
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeMessage.class, ex);
            }
        }
    }
    /**
     * Home menu bar, created lazily by getMenuBarCore; null until the first call.
     */
    private MenuBarHome theMenuBarHome = null;

    @Override
    public MenuBarCore getMenuBarCore() {
        // Builds the home menu bar on first request and returns the same bar afterwards.
        if (this.theMenuBarHome == null) {
            theMenuBarHome = new MenuBarHome();
        }
        return this.theMenuBarHome;
    }

    /**
     * Converts the net amount string to a double, then adds the VAT share computed as a percentage
     * of it; for example "100" with a rate of 20 gives 100 + 100 * 20 / 100 = 120.
     */
    public double getAmountTtc(String amountHt, Vat vat) {
        // The text is parsed by ToolsCommon.convertToNumber into a Double before any arithmetic.
        double aHt = ToolsCommon.getInstance().convertToNumber(amountHt, Double.class).doubleValue();
        // With no VAT the net amount is returned unchanged; the result is an unrounded double, so
        // a rate of 5.5 on 10 gives 10.55 only up to floating-point precision.
        if (vat != null) {
            return aHt + (aHt * vat.getRate() / 100);
        }
        return aHt;
    }

}
