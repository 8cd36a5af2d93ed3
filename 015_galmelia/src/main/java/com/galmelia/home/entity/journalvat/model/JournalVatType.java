package com.galmelia.home.entity.journalvat.model;

/**
 * Libelle du type d'un journal de TVA.
 *
 */
public enum JournalVatType {

    /**
     * Type vide.
     */
    EMPTY,
    /**
     * Type TVA collecté.
     */
    COLLECTED,
    /**
     * Type TVA déductible à rembourser.
     */
    DEDUCTIBLE_TO_BE_REPAID,
    /**
     * Type TVA à la localisation nationale (FRANCE).
     */
    DOM,
    /**
     * Type TVA à la localisation intracommunautaire (UE).
     */
    INTRA,
    /**
     * Type TVA déductible.
     */
    DEDUCTIBLE,
    /**
     * Type TVA déductible sur immobilisation.
     */
    DEDUCTIBLE_ON_IMMO,
    /**
     * Type TVA collecté avec régularisation de paiement.
     */
    REGUL_ON_COLLECTED;
}
