package com.galmelia.home.entity.journalvat.model;

/**
 * Libelle du type de localisation de la déclaration de TVA à traiter. <br> Les
 * types possibles sont nationnale, intracommunautaire (rayon d'échanges de TVA
 * nationale) ou hors UE.
 * <ul>
 * <li>EMPTY localisation inconnue</li>
 * <li>DOM localisation nationnale</li>
 * <li>INTRA localisation intracommunautaire</li>
 * </ul>
 *
 */
public enum VatLocalizationType {

    /**
     * Type vide.
     */
    EMPTY,
    /**
     * Type localisation nationnale.
     */
    DOM,
    /**
     * Type localisation intracommunautaire.
     */
    INTRA;
}
