/*
 * Hands out client-side proxies for the guarantee service and its Follow variant. Each is created
 * through the SRMI service factory on first request and then kept in a static field.
 */
package com.galmelia.home.client.service.guarantee;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.guarantee.FollowGuaranteeService;
import com.galmelia.home.service.guarantee.GuaranteeService;

public class GuaranteeFactory {

	private static GuaranteeService theGuaranteeService;
	private static FollowGuaranteeService theFollowGuaranteeService;

	public static GuaranteeService getGuaranteeService() {

		// The proxy is created only on the first call that finds the field null. Later calls reuse
		// it.
		if (theGuaranteeService == null) {
			theGuaranteeService = SrmiFactory.getSrmiServiceFactory().createService(GuaranteeService.class);
		}
		return theGuaranteeService;
	}

	public static FollowGuaranteeService getFollowGuaranteeService() {

		if (theFollowGuaranteeService == null) {
			theFollowGuaranteeService = SrmiFactory.getSrmiServiceFactory().createService(FollowGuaranteeService.class);
		}
		return theFollowGuaranteeService;
	}
}
