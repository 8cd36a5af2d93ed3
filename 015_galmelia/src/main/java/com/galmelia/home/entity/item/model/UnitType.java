/*
 * Units for item quantities; Item stores them by ordinal, so the order of the constants must stay
 * fixed.
 */
package com.galmelia.home.entity.item.model;

public enum UnitType {

    U,
    EMPTY,
    PIECE,
    KG,
    G,
    L,
    CL,
    ML,
    M,
    CM,
    MM;

}
