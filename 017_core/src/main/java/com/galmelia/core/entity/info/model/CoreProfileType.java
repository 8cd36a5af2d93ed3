package com.galmelia.core.entity.info.model;

import java.io.Serializable;

/***
 * Marker interface of the types of profile (see ProfileType of each product).
 */
public interface CoreProfileType extends Serializable {
}
