/*
 * Serves follow entries by passing both searches straight to the follow-entry DAO from
 * NcsEntryFactory. It also binds the generic AbstractFollowService base to NcsEntry through three
 * hooks: a factory method for new entries, the NcsEntry service as the persistence service, and
 * the same DAO as the follow DAO. It keeps no state, and each call looks up the factory's shared
 * instances.
 */
package com.galmelia.home.service.ncsentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.model.UnMarginedType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.FollowNcsEntry;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.theme.Theme;

import java.util.List;
import java.util.Locale;

public class FollowNcsEntryServiceImpl extends AbstractFollowService<FollowNcsEntry, NcsEntry> implements FollowNcsEntryService {

	/**
	 * Package-private, so instances are created inside this package, as NcsEntryFactory does.
	 */
	FollowNcsEntryServiceImpl() {
	}

	public List<FollowNcsEntry> search(Period period, Locale locale) throws ErrorException {
		return NcsEntryFactory.getFollowNcsEntryDao().search(period, locale);
	}

	@Override
	public List<FollowNcsEntry> search(Period period, PartType partType, NcsAnalyseType ncsAnalyseType, Long idParent, Theme theme, UnMarginedType unmargined, Locale locale)
			throws ErrorException {
		return NcsEntryFactory.getFollowNcsEntryDao().search(period, partType, ncsAnalyseType, idParent, theme, unmargined, locale);
	}

	/**
	 * Returns a new, empty NcsEntry on each call; nothing is cached.
	 */
	@Override
	public NcsEntry getInstance() {
		return new NcsEntry();
	}

	/**
	 * The cast is unchecked because the factory's return type is NcsEntryService; it holds only
	 * while the factory's instance is also a PersistService of NcsEntry.
	 */
	@SuppressWarnings("unchecked")
	public PersistService<NcsEntry> getPersistService() {
		return (PersistService<NcsEntry>) NcsEntryFactory.getNcsEntryService();
	}

	public FollowDao<FollowNcsEntry> getFollowDao() {
		return NcsEntryFactory.getFollowNcsEntryDao();
	}
}
