package com.galmelia.home.entity.tier.model;

/**
 * Forme d'un tiers (éditions professionnelles).
 */
public enum TiersType {

    EMPTY, INDIVIDUAL, COMPANY;
}
