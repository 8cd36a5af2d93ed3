/*
 * Defines three constants, EMPTY, CURRENT_MONTH and NEXT_MONTH, for when a card purchase is
 * debited.
 */
package com.galmelia.home.entity.bankcard.model;

public enum BankCardDebitPurchaseType {
    EMPTY, CURRENT_MONTH, NEXT_MONTH
}
