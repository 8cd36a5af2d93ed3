package com.galmelia.core.entity.model;

import java.io.Serializable;

/***
 * Marker interface of the editions of Galmelia (see GalmeliaType of each product).
 */
public interface CoreGalmeliaType extends Serializable {
}
