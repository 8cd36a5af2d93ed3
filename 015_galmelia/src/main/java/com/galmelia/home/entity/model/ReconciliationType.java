package com.galmelia.home.entity.model;

/**
 * Type de définitions de la réconciliation.
 *
 */
public enum ReconciliationType {
    /**
     * Valeur par défaut
     */
    EMPTY,
    /**
     * Banque déposée/dépensée (encaissée/payée)
     */
    RECONCILE,
    /**
     * Banque non-déposée/dépensée (nonencaissée/payée)
     */
    NO_RECONCILE
}
