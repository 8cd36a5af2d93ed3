/*
 * Access type of a guarantee; Guarantee persists it by ordinal, with EMPTY as default.
 */
package com.galmelia.home.entity.guarantee.model;

public enum GuaranteeAccessType {
    EMPTY,
    ENTRY,
    EXPENDITURE;

    
}
