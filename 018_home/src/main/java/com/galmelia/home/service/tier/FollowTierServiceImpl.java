/*
 * Tier follow service that turns a positional argument array into one of the two DAO searches. It
 * also supplies the Tier instances, the persist service and the follow DAO to
 * AbstractFollowService, all through TierFactory.
 */
package com.galmelia.home.service.tier;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.tier.model.TiersEmployeType;

import java.util.List;

public class FollowTierServiceImpl extends AbstractFollowService<FollowTier, Tier> implements FollowTierService {

	FollowTierServiceImpl() {
	}

	/**
	 * objects must hold at least six values, in this order: name, city, postal code, part type,
	 * access mode, employee type. This is not the DAO's parameter order. A null array means no
	 * filters and EMPTY access, giving owned-or-public tiers. ELEMENT_USE searches through
	 * NcsEntry, and every other mode searches Tier.
	 */
	public List<FollowTier> search(Paginator paginator, Object... objects) throws ErrorException {
		String tierName = "";
		String city = "";
		Integer postalCode = 0;
		AccessModeType accessModeType = AccessModeType.EMPTY;
		PartType partType = PartType.EMPTY;
		TiersEmployeType tiersEmployeType = null;
		if (objects != null) {
			tierName = (String) objects[0];
			city = (String) objects[1];
			postalCode = (Integer) objects[2];
			partType = (PartType) objects[3];
			accessModeType = (AccessModeType) objects[4];
			tiersEmployeType = (TiersEmployeType) objects[5];
		}

		if (accessModeType != null) {
			switch (accessModeType) {
				case ELEMENT_USE:
					return TierFactory.getFollowTierDao().searchInNcsEntry(paginator, tierName, city, postalCode, partType, tiersEmployeType);
				default:
					return TierFactory.getFollowTierDao().searchInTier(paginator, tierName, city, postalCode, accessModeType, partType, tiersEmployeType);
			}
		}
		// Reached only when the array supplies a null access mode, so callers receive null rather
		// than an empty list.
		return null;
	}

	@Override
	public Tier getInstance() {
		return new Tier();
	}

	public PersistService<Tier> getPersistService() {
		return (PersistService) TierFactory.getTierService();
	}

	public FollowDao<FollowTier> getFollowDao() {
		return TierFactory.getFollowTierDao();
	}
}
