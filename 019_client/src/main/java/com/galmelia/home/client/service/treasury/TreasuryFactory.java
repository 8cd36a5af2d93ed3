/*
 * Creates the treasury service through SrmiFactory on first request and returns that same cached
 * instance to every caller.
 */
package com.galmelia.home.client.service.treasury;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.treasury.TreasuryService;

public class TreasuryFactory {
	private static TreasuryService theTreasuryService;
	
	public static TreasuryService getTreasuryService() {
		if (theTreasuryService == null) {
			theTreasuryService =
					SrmiFactory.getSrmiServiceFactory().createService(TreasuryService.class);
		}
		return theTreasuryService;
	}
}
