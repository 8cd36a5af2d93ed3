package com.galmelia.core.entity.def;

/**
 * Frequency of a repetition (expenditures, incomes, taxes, transfers, budgets, credits).
 */
public enum FrequencyType {
    EMPTY,
    NO_REPETITON,
    DAILY,
    WEEKLY,
    FORTNIGHTLY, // every two weeks
    MONTHLY,
    BIMONTHLY, // every two months
    QUARTERLY,
    BIANNUAL, // every six months
    ANNUAL
}
