/*
 * Hands out the credit service and the credit follow-up service. SrmiFactory builds each on first
 * request, and the result is stored statically for later callers.
 */
package com.galmelia.home.client.service.credit;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.credit.CreditService;
import com.galmelia.home.service.credit.FollowCreditService;

public class CreditFactory {
	private static CreditService theCreditService;
	private static FollowCreditService theFollowCreditService;

	public static CreditService getCreditService() {
		// After the first call sets the field, later calls return the same CreditService object.
		if (theCreditService == null) {
			theCreditService = (CreditService) SrmiFactory
					.getSrmiServiceFactory().createService(CreditService.class);

		}
		return theCreditService;
	}
	
	public static FollowCreditService getFollowCreditService() {
		if (theFollowCreditService == null) {
			theFollowCreditService = (FollowCreditService) SrmiFactory
					.getSrmiServiceFactory().createService(FollowCreditService.class);

		}
		return theFollowCreditService;
	}
}
