package com.galmelia.home.entity.journalvat.model;

/**
 * Libelle du type de la date à considérer pour le calcul de la période de TVA à
 * traiter. Les autres dates seront assujetties à cette période pour leur
 * déclaration. Le type de date peut être la date de facturation, d'encaissement
 * ou de paiment.
 *
 */
public enum VatDateType {

    /**
     * Type vide.
     */
    EMPTY,
    /**
     * Type date de facturation.
     */
    INVOICE,
    /**
     * Type date de paiement.
     */
    SETTLED,
    /**
     * Type date d'encaissement.
     */
    CASHED;
}
