/*
 * Closed set of profile roles, exposed to shared code through CoreProfileType.
 */
package com.galmelia.home.entity.profile.model;

import com.galmelia.core.entity.info.model.CoreProfileType;

public enum ProfileType implements CoreProfileType {
    EMPTY,
    FATHER,
    MOTHER,
    SON;
}
