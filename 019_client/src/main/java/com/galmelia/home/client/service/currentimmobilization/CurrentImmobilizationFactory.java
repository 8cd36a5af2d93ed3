/*
 * Hands out client-side proxies for two immobilization-related service interfaces, creating each
 * through the shared SRMI service factory on first request. Each getter checks its own static
 * field, creates the proxy only when that field is still null, and returns the stored value on
 * every later call.
 */
package com.galmelia.home.client.service.currentimmobilization;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.currentimmobilization.CurrentImmobilizationService;
import com.galmelia.home.service.currentimmobilization.FollowCurrentImmobilizationService;

public class CurrentImmobilizationFactory {

	private static CurrentImmobilizationService theCurrentImmobilizationService;
	private static FollowCurrentImmobilizationService theFollowCurrentImmobilizationService;

	public static CurrentImmobilizationService getCurrentImmobilizationService() {

		// A null field means no proxy has been stored yet. If createService ever returned null,
		// the next call would simply ask the factory again instead of keeping the null.
		if (theCurrentImmobilizationService == null) {
			theCurrentImmobilizationService = SrmiFactory.getSrmiServiceFactory().createService(CurrentImmobilizationService.class);
		}
		return theCurrentImmobilizationService;
	}

	public static FollowCurrentImmobilizationService getFollowCurrentImmobilizationService() {

		if (theFollowCurrentImmobilizationService == null) {
			theFollowCurrentImmobilizationService = SrmiFactory.getSrmiServiceFactory().createService(FollowCurrentImmobilizationService.class);
		}
		return theFollowCurrentImmobilizationService;
	}
}
