/*
 * Hands out client-side proxies for the profile service and its Follow variant. Each is built
 * through the SRMI service factory on first use and then kept.
 */
package com.galmelia.home.client.service.profile;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.profile.FollowProfileService;
import com.galmelia.home.service.profile.ProfileService;

public class ProfileFactory {

	private static ProfileService theProfileService;
	private static FollowProfileService theFollowProfileService;

	public static ProfileService getProfileService() {

		// The proxy is created only when the field is null. Subsequent calls return the reference
		// already stored.
		if (theProfileService == null) {
			theProfileService = SrmiFactory.getSrmiServiceFactory().createService(ProfileService.class);
		}
		return theProfileService;
	}

	public static FollowProfileService getFollowProfileService() {

		if (theFollowProfileService == null) {
			theFollowProfileService = SrmiFactory.getSrmiServiceFactory().createService(FollowProfileService.class);
		}
		return theFollowProfileService;
	}
}
