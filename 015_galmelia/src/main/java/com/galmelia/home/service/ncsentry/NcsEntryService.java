/*
 * Persistence service for NcsEntry with two extra operations. One removes the entries linked to an
 * invoice id and part type. The other computes a double amount over a start and end date, filtered
 * by part type, client id, theme id and analysis type.
 */
package com.galmelia.home.service.ncsentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.NcsEntry;

import java.util.Date;

public abstract interface NcsEntryService extends PersistService<NcsEntry> {

	public void removesCorrespondingToInvoice(final Long idInvoice,
			final PartType partType) throws ErrorException;

	public double calculateAmount(final Date startDate, final Date endDate,
			final PartType partType, final Long clientId, final Long themeId,
			final NcsAnalyseType ncsAnalyseType) throws ErrorException;

}
