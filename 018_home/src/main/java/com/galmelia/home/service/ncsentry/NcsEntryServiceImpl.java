/*
 * Persists NcsEntry through AbstractPersistService, and forwards invoice-based deletion and amount
 * summing to the NcsEntryDao held by NcsEntryFactory.
 */
package com.galmelia.home.service.ncsentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.NcsEntry;

import java.util.Date;

public class NcsEntryServiceImpl extends AbstractPersistService<NcsEntry> implements NcsEntryService {

	public NcsEntryServiceImpl() {
		super(NcsEntry.class);
	}

	@Override
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType) throws ErrorException {
		// A null invoice id skips the delete, so the DAO never binds a null id; partType still
		// reaches the DAO as given.
		if (idInvoice != null)
			NcsEntryFactory.getNcsEntryDao().removesCorrespondingToInvoice(idInvoice, partType);
	}

	@Override
	public double calculateAmount(Date dateFrom, Date dateTo, PartType partType, Long idTheme, Long idNcs,
			NcsAnalyseType ncsAnalyseType) throws ErrorException {
		// Passes the filters through unchanged; the DAO returns 0 without querying when required
		// filters are missing.
		return NcsEntryFactory.getNcsEntryDao().calculateAmount(dateFrom, dateTo, partType, idTheme, idNcs, ncsAnalyseType);
	}

}
