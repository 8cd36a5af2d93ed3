/*
 * Provides the banking coordinate service and the follow-up banking coordinate service. On first
 * request, SrmiFactory builds each from its interface class, and the instance is cached statically
 * for later requests.
 */
package com.galmelia.home.client.service.bankingcoordinate;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.bankingcoordinate.BankingCoordinateService;
import com.galmelia.home.service.bankingcoordinate.FollowBankingCoordinateService;

public class BankingCoordinateFactory {
	private static BankingCoordinateService theBankingCoordinateService;
	private static FollowBankingCoordinateService theFollowBankingCoordinateService;

	public static BankingCoordinateService getBankingCoordinateService() {
		// Built only while the field is still null, so SrmiFactory is called at most once along
		// this path.
		if (theBankingCoordinateService == null) {
			theBankingCoordinateService = (BankingCoordinateService) SrmiFactory
					.getSrmiServiceFactory().createService(
							BankingCoordinateService.class);

		}
		return theBankingCoordinateService;
	}
	
	public static FollowBankingCoordinateService getFollowBankingCoordinateService() {
		// Caches the follow-up service separately, so asking for one service never builds the
		// other.
		if (theFollowBankingCoordinateService == null) {
			theFollowBankingCoordinateService = (FollowBankingCoordinateService) SrmiFactory
					.getSrmiServiceFactory().createService(
							FollowBankingCoordinateService.class);

		}
		return theFollowBankingCoordinateService;
	}
}
