package com.galmelia.home.entity.journalvat.model;

/**
 * Libelle de la nature du type de la constatation de taxe. <br> Ce type peut
 * être une facture, un remboursement ou rien (vide).
 * <ul>
 * <li>EMPTY non-attribué</li>
 * <li>INVOICE facture</li>
 * <li>REFUND remboursement</li>
 * </ul>
 *
 */
public enum InvoiceType {

    /**
     * Type vide.
     */
    EMPTY,
    /**
     * Type facture.
     */
    INVOICE,
    /**
     * Type remboursement.
     */
    REFUND;
}
