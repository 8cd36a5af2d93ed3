package com.galmelia.core.entity.pagination;

import java.io.Serializable;

/***
 * Marker interface of the attributes (columns) of a follow list, used to order it.
 */
public interface AttributeType extends Serializable {
}
