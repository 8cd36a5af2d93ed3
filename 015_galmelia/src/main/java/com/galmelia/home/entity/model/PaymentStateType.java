package com.galmelia.home.entity.model;

/**
 * Libelle du type du paiement
 *
 */
public enum PaymentStateType {
    EMPTY,
    CANCELED,
    POSTPONED,
    SETTLED,
    TO_SETTLE,
    CASHED,
    TO_CASHED,
    SETTLED_CASHED,
    TO_SETTLE_TO_CASHED;
}
