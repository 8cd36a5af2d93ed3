/*
 * Hands out client-side proxies for the nature service and its Follow variant, creating each
 * through the SRMI service factory the first time it is requested.
 */
package com.galmelia.home.client.service.nature;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.nature.FollowNatureService;
import com.galmelia.home.service.nature.NatureService;

public class NatureFactory {

	private static NatureService theNatureService;
	private static FollowNatureService theFollowNatureService;

	public static NatureService getNatureService() {

		// A null field triggers creation. Once the proxy is stored, this getter returns it without
		// consulting the factory again.
		if (theNatureService == null) {
			theNatureService = SrmiFactory.getSrmiServiceFactory().createService(NatureService.class);
		}
		return theNatureService;
	}

	public static FollowNatureService getFollowNatureService() {

		if (theFollowNatureService == null) {
			theFollowNatureService = SrmiFactory.getSrmiServiceFactory().createService(FollowNatureService.class);
		}
		return theFollowNatureService;
	}
}
