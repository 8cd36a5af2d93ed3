/*
 * Gives callers the bank account service and the bank account follow-up service. SrmiFactory
 * builds each one from its interface class on the first call, and the result is kept in a static
 * field that every later caller shares.
 */
package com.galmelia.home.client.service.bankaccount;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.bankaccount.BankAccountService;
import com.galmelia.home.service.bankaccount.FollowBankAccountService;

public class BankAccountFactory {
	private static BankAccountService theBankAccountService;
	private static FollowBankAccountService theFollowBankAccountService;

	public static BankAccountService getBankAccountService() {
		// Null means the service has not been built yet; after the first call, the same object is
		// returned each time.
		if (theBankAccountService == null) {
			theBankAccountService = (BankAccountService) SrmiFactory
					.getSrmiServiceFactory().createService(
							BankAccountService.class);

		}
		return theBankAccountService;
	}
	
	public static FollowBankAccountService getFollowBankAccountService() {
		if (theFollowBankAccountService == null) {
			// Same lazy build as above, cached in its own field.
			theFollowBankAccountService = (FollowBankAccountService) SrmiFactory
					.getSrmiServiceFactory().createService(
							FollowBankAccountService.class);

		}
		return theFollowBankAccountService;
	}
}
