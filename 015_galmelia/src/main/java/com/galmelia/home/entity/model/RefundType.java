package com.galmelia.home.entity.model;

/**
 * Libellé du type de remboursement d'une sortie de fonds. <br/> Si aucun type
 * n'est défini le type système de la famille associée: taxe ou
 * recette/dépense.
 *
 *
 */
public enum RefundType {

    /**
     * Valeur vide.
     */
    EMPTY,
    /**
     * Bonne taxe avec son remboursement associé.
     */
    TAXE,
    /**
     * Allocation de famille avec son remboursement associé.
     */
    INCOME_EXPENDITURE;
}
