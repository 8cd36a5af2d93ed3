/*
 * Three-way unmargined filter: no choice, unmargined only, or not unmargined.
 */
package com.galmelia.home.entity.nature.model;

public enum UnMarginedType {

    EMPTY,
    UNMARGINED,
    NO_UNMARGINED;
}
