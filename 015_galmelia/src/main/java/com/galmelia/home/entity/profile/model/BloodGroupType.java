/*
 * Closed set of blood-group constants: EMPTY and UNKNOWN alongside the eight ABO/Rh groups.
 */
package com.galmelia.home.entity.profile.model;

public enum BloodGroupType {

    EMPTY, UNKNOWN, O_NEGATIVE, A_NEGATIVE, B_NEGATIVE, AB_NEGATIVE, O_POSITIVE, A_POSITIVE, B_POSITIVE, AB_POSITIVE;
}
