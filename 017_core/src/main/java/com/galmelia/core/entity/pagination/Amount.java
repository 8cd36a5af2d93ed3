package com.galmelia.core.entity.pagination;

import java.io.Serializable;

/***
 * Marker interface of the totals sent with a page of a follow list.
 */
public interface Amount extends Serializable {
}
