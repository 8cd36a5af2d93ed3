package com.galmelia.home.entity.model;

/**
 * Libelle du type d'un incident de paiement. <br/> Il est utilisé pour les états
 * de chèque.
 */
public enum PaymentIncidentType {
    EMPTY,
    /**
     * Rejeté pour provision inexistante.
     */
    REJECTED,
    /**
     * Douteux.
     */
    DOUBTFUL,
    /**
     * Prennement impayé.
     */
    UNPAID;
}
