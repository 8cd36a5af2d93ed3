package com.galmelia.home.entity.journalvat.model;

/**
 * Libelle du type de la constatation de taxe. <br> CE type peut être une
 * déclaration d'immobilisation ou pas.
 * <ul>
 * <li>EMPTY non-attribué.</li>
 * <li>IMMO immmobilisation.</li>
 * </ul>
 *
 */
public enum VatType {

    /**
     * Type vide.
     */
    EMPTY,
    /**
     * Type d'immobilisation.
     */
    IMMO,
    /**
     * Type temporaire d'immobilisation.
     */
    CURRENT_IMMO;
}
