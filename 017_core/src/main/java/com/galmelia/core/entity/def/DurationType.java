package com.galmelia.core.entity.def;

/**
 * Unit of a duration (credits, guarantees).
 */
public enum DurationType {
    EMPTY,
    MONTH,
    YEAR
}
