/*
 * Persistence service for Taxe that adds settle and rejected, which take the same parameters: a
 * period date, two Long ids and a validated flag. Both return nothing and may throw
 * ErrorException.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.taxe.Taxe;

import java.util.Date;

public abstract interface TaxeService extends PersistService<Taxe> {

	public void settle(final Date period, final Long firstId,
			final Long secondId, final boolean validated) throws ErrorException;

	public void rejected(final Date period, final Long firstId,
			final Long secondId, final boolean validated) throws ErrorException;

}
