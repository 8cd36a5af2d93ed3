/*
 * Adapts the generic follow-up service to journal VAT records. It gives the inherited
 * AbstractFollowService logic new JournalVat instances, a persistence service and a follow DAO,
 * with the last two taken from JournalVatFactory. It also offers a per-period amount lookup.
 */
package com.galmelia.home.service.journalvat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.journalvat.AmountJournalVat;
import com.galmelia.home.entity.journalvat.FollowJournalVat;
import com.galmelia.home.entity.journalvat.JournalVat;

public class FollowJournalVatServiceImpl extends
		AbstractFollowService<FollowJournalVat, JournalVat> implements
		FollowJournalVatService {
	/**
	 * Package-private, so only classes in this package can create the service.
	 */
	FollowJournalVatServiceImpl() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JournalVat getInstance() {

		return new JournalVat();
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public PersistService<JournalVat> getPersistService() {

		// The unchecked cast means a wrong service type would fail at first use, not here.
		return (PersistService<JournalVat>) JournalVatFactory.getJournalVatService();
	}

	/**
	 * {@inheritDoc}
	 */
	public FollowDao<FollowJournalVat> getFollowDao() {
		return JournalVatFactory.getFollowJournalVatDao();
	}

	public AmountJournalVat getAmountJournalVat(Period period)
			throws ErrorException {
		// Reads the same factory DAO that getFollowDao returns.
		return JournalVatFactory.getFollowJournalVatDao().getAmountJournalVat(
				period);
	}
}
