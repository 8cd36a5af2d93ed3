/*
 * Enumerates the kinds of transfer or withdrawal, with EMPTY declared first.
 */
package com.galmelia.home.entity.transfer.model;

public enum TransferType {
    EMPTY,
    WITHDRAWAL_CB,
    WITHDRAWAL_WICKET,
    TRANSFER_INTERN,
    TRANSFER_INTERBANK,
    DISCOUNT_SPECIES
}
