/*
 * Lazily obtains the bank card service and its follow-up counterpart from SrmiFactory. Each is
 * built only once and held in a static field for reuse.
 */
package com.galmelia.home.client.service.bankcard;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.bankcard.BankCardService;
import com.galmelia.home.service.bankcard.FollowBankCardService;

public class BankCardFactory {
	private static BankCardService theBankCardService;
	private static FollowBankCardService theFollowBankCardService;

	public static BankCardService getBankCardService() {
		// The first call builds the service from BankCardService.class and casts the result to the
		// interface; later calls skip this branch.
		if (theBankCardService == null) {
			theBankCardService = (BankCardService) SrmiFactory
					.getSrmiServiceFactory().createService(
							BankCardService.class);

		}
		return theBankCardService;
	}
	
	public static FollowBankCardService getFollowBankCardService() {
		if (theFollowBankCardService == null) {
			theFollowBankCardService = (FollowBankCardService) SrmiFactory
					.getSrmiServiceFactory().createService(
							FollowBankCardService.class);

		}
		return theFollowBankCardService;
	}
}
