/*
 * Lists the panel identifiers of the home client as constants that implement
 * PanelCoreInterfaceEnum. These values can therefore be used wherever that interface is expected,
 * for example as the return values of the navigation methods in PanelHomeAddress. The constants
 * are grouped by functional area, and most groups have a Menu entry or Follow variants beside
 * their panels.
 */
package com.galmelia.home.client;

import com.galmelia.core.client.PanelCoreInterfaceEnum;

public enum PanelHomeEnum implements PanelCoreInterfaceEnum {

    /**
     * None comes first, so its ordinal is 0. As with any enum, ordinal() and values() follow
     * declaration order, so inserting a constant shifts the ordinals of every constant after it.
     */
    None, PanelHomeProfile, PanelHomeProfile2, PanelHomeContact, PanelHomeFollowContact, PanelHomeBankAccountMenu, PanelHomeBankAccount, PanelHomeFollowBankAccount, PanelHomeBankCard, PanelHomeFollowBankCard, PanelHomeFollowTheme, PanelHomeTheme, PanelHomeNature, PanelHomeFollowNature, PanelHomeCategory, PanelHomeFollowCategory, PanelHomeSubCategory, PanelHomeFollowSubCategory, PanelHomeManagerMenu, PanelHomeManagerNature, PanelHomeManagerFollowNature, PanelHomeManagerCategory, PanelHomeManagerFollowCategory, PanelHomeManagerSubCategory, PanelHomeManagerFollowSubCategory, PanelHomeManagerTier, PanelHomeManagerFollowTier, PanelHomeManagerFollowProfile, PanelHomeManagerItem, PanelHomeManagerFollowItem,

    /**
     * The income and tax groups mirror each other: each has a menu, a follow panel, three numbered
     * panels, and Expirie and Detail follow panels.
     */
    PanelHomeIncomeMenu, PanelHomeFollowIncome, PanelHomeIncome1, PanelHomeIncome2, PanelHomeIncome3, PanelHomeFollowIncomeExpirie, PanelHomeTaxeMenu, PanelHomeFollowTaxe, PanelHomeTaxe1, PanelHomeTaxe2, PanelHomeTaxe3, PanelHomeFollowTaxeExpirie, PanelHomePaymentBankCard, PanelHomeFollowIncomeDetail, PanelHomeFollowTaxeDetail,

    PanelHomeExpenditureMenu, PanelHomeTier, PanelHomeFollowTier, PanelHomeFollowExpenditure, PanelHomeExpenditure1, PanelHomeExpenditure2, PanelHomeExpenditure3, PanelHomeFollowExpenditureExpirie, PanelHomeFollowExpenditureDetail, PanelHomeItem, PanelHomeBankingCoordinate, PanelHomeFollowBankingCoordinate, PanelHomeExpenditurePromotion, PanelHomeExpenditureGuarantee,

    PanelHomeFollowTransfer, PanelHomeTransfer,

    PanelHomeBudgetMenu, PanelHomeBudget, PanelHomeFollowBudget,

    PanelHomeCreditMenu, PanelHomeCredit, PanelHomeFollowCredit, PanelHomeFollowAmortizationPlan, PanelHomeFollowGuarantee,

    PanelHomeTreasury,

    PanelHomeNcsAnalyse,

    PanelHomeScoreboardMenu,

    PanelHomeShoppingListMenu, PanelHomeShoppingList, PanelHomeFollowShoppingList, PanelHomeFollowItem, PanelHomeFollowTicket,

    PanelHomeBankReconciliation1, PanelHomeBankReconciliation2,

    PanelHomeTierMenu, PanelHomeGuarantee,

    PanelHomeMenu,

    PanelHomeBackupRestore, PanelHomeConfigurationMenu, PanelHomeActivation, PanelHomeFollowEmploye, PanelHomeEmploye, PanelHomeFollowVat, PanelHomeVat, PanelHomeBddMenu,

    PanelHomeTierEmploye, PanelHomeFollowTierEmploye,

    PanelHomeFollowJournalBank,

    PanelHomeCurrentImmobilization, PanelHomeFollowCurrentImmobilization,

}
