package com.galmelia.home.service.journalvat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.journalvat.JournalVat;
import com.galmelia.home.entity.model.PartType;

/**
 * Implementation of the simple handling of a journal service TVA
 * 
 */
public class JournalVatServiceImpl extends AbstractPersistService<JournalVat>
		implements JournalVatService {

	/**
	 * Creates the service for the journal vat entity.
	 */
	public JournalVatServiceImpl() {
		super(JournalVat.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType)
			throws ErrorException {
		if (idInvoice != null) {
			JournalVatFactory.getJournalVatDao().removesCorrespondingToInvoice(
					idInvoice, partType);
		}
	}
}
