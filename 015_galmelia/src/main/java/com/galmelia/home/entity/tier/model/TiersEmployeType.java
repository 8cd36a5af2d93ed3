package com.galmelia.home.entity.tier.model;

/**
 * Filtre des tiers : tous, les tiers seuls ou les employés seuls.
 */
public enum TiersEmployeType {

    EMPTY, TIERS, EMPLOYE;
}
