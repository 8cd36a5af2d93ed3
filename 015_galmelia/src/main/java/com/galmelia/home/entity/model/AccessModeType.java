package com.galmelia.home.entity.model;

/**
 * Mode d'accés temporaire assigné lors de l'access depuis Home Edition.
 * <ol>
 * <li>EMPTY mode d'accés non attribué.</li>
 * <li>ELEMENT_USE Element utilisé.</li>
 * <li>ELEMENT_ENTER Element utilisé comme valeur d'entrée.</li>
 * <li>ELEMENT_BASE Element fixé au dessus d'un autre.</li>
 * </ol>
 *
 */
public enum AccessModeType {
    /**
     * Mode non attribué.
     */
    EMPTY,
    /**
     * Mode élément utilisé.
     */
    ELEMENT_USE,
    /**
     * Mode élément entrée.
     */
    ELEMENT_ENTER,
    /**
     * Mode élement de base.
     */
    ELEMENT_BASE
}
