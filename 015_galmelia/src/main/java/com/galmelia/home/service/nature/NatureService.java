/*
 * Persistence service for Nature that adds a lookup by a primitive int id, which can fail with
 * ErrorException.
 */
package com.galmelia.home.service.nature;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.nature.Nature;

public abstract interface NatureService extends PersistService<Nature> {

	public abstract Nature get(final int id) throws ErrorException;

}
