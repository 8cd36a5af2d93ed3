/*
 * Kind of guarantee; Guarantee persists it by ordinal, so keep this order.
 */
package com.galmelia.home.entity.guarantee.model;

public enum GuaranteeType {
    EMPTY,
    BASIC,
    LIFE,
    EXTENSION;

    
}
