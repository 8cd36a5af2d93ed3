package com.galmelia.home.entity.model;

/**
 * Libelle du type d'une pièce comptable. <br> Ce type peut être une entrée en
 * trésorerie, une sortie, un prélèvement de TVA, des dépenses courantes... <br>
 * Les dépenses sont associées à la famille et les personnes.
 * <ul>
 * <li>INCOME entrée de fond nette de toutes taxes.</li>
 * <li>TAXE prélèvement d'un impôt (TVA, TIPP, ...).</li>
 * <li>EXPENDITURE sortie de fond nette de toutes taxes.</li>
 * <li>BANK pièce bancaire</li>
 * <li>CREDIT ligne de crédit.</li>
 * </ul>
 *
 */
public enum PartType {

    /**
     * Type de pièce non attribué.
     */
    EMPTY,
    /**
     * Type de pièce perso.
     */
    PERSO,
    /**
     * Type de pièce recette.
     */
    INCOME,
    /**
     * Type de pièce taxe.
     */
    TAXE,
    /**
     * Type de pièce dépense.
     */
    EXPENDITURE,
    /**
     * Type de pièce ligne de crédit.
     */
    CREDIT,
    /**
     * Type de pièce bancaire.
     */
    BANK;

}
