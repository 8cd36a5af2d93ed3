package com.galmelia.home.entity.journalvat.model;

/**
 * Libelle de la nature de pièce de TVA à traiter. <br> Les types possibles sont
 * la facture client ou fournisseur, le remboursement client ou fournisseur et
 * le remboursement de la TVA.
 * <ul>
 * <li>EMPTY type vide</li>
 * <li>INVOICE facture de vente</li>
 * <li>REFUND_INCOME remboursement de vente</li>
 * <li>REFUND_EXPENDITURE remboursement d'achat</li>
 * <li>REFUND_TAXE remboursement de TVA</li>
 * </ul>
 *
 */
public enum VatPartType {

    /**
     * Type vide.
     */
    EMPTY,
    /**
     * Type facturation.
     */
    INVOICE,
    /**
     * Type remboursement de Vente.
     */
    REFUND_INCOME,
    /**
     * Type remboursement de frais.
     */
    REFUND_EXPENDITURE,
    /**
     * Type remboursement de la TVA.
     */
    REFUND_TAXE;
}
