/*
 * Binds FollowService to FollowTier records that follow Tier entities and adds no methods.
 */
package com.galmelia.home.service.tier;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

public abstract interface FollowTierService extends
		FollowService<FollowTier, Tier> {

}
