package com.galmelia.home.entity.model;

/**
 * Temps d'utilisation de l'élément.
 *
 */
public enum TemporalPartType {

    /**
     * Valeur défaut non définie.
     */
    EMPTY,
    /**
     * Valeur réelle.
     */
    REAL,
    /**
     * Valeur plannifiée.
     */
    SHEDULE,
    /**
     * Valeur préventive.
     */
    BUDGETING
}
