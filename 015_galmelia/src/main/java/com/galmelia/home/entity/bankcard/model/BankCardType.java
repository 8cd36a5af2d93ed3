/*
 * Defines ten card type constants, beginning with EMPTY, from which a card's kind is chosen.
 */
package com.galmelia.home.entity.bankcard.model;

public enum BankCardType {

    EMPTY, VISA, MASTERCARD, AMERICAN_EXPRESS, JCB, DINERS, SHOP, VIRTUAL, OTHER, BLUE
}
