/*
 * Kinds of bank account, stored by ordinal, so the constant order must stay fixed.
 */
package com.galmelia.home.entity.bankaccount.model;

public enum BankAccountType {

    EMPTY, CURRENT, SAVINGS, TITLE, WALLET,ELECTRONIC_WALLET,CARD
}
