/*
 * Supplies the tier service and the follow-tier service, each created lazily through SrmiFactory
 * and cached in a static field.
 */
package com.galmelia.home.client.service.tier;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.tier.FollowTierService;
import com.galmelia.home.service.tier.TierService;

public class TierFactory {
	private static TierService theTierService;
	private static FollowTierService theFollowTierService;
	
	public static TierService getTierService() {
		// Creation is skipped once the field holds an instance, so all callers share it.
		if (theTierService == null) {
			theTierService =
					SrmiFactory.getSrmiServiceFactory().createService(TierService.class);
		}
		return theTierService;
	}
	
	public static FollowTierService getFollowTierService() {
		if (theFollowTierService == null) {
			theFollowTierService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowTierService.class);
		}
		return theFollowTierService;
	}

}
