/*
 * Declares the fixed set of sex values as an enum.
 */
package com.galmelia.home.entity.contact.def;

/**
 * SexType.
 * <p/>
 */
public enum SexType {

    /**
     * Declaration order sets ordinals, so EMPTY is 0, FEMALE 2.
     */
    EMPTY, MALE, FEMALE;

}
