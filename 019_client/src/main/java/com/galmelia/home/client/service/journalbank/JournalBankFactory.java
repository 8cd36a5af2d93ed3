/*
 * Creates the client proxy for the journal bank Follow service through the SRMI service factory on
 * first request, then returns that same stored proxy on each later call.
 */
package com.galmelia.home.client.service.journalbank;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.journalbank.FollowJournalBankService;

public class JournalBankFactory {

	private static FollowJournalBankService theFollowJournalBankService;

	public static FollowJournalBankService getFollowJournalBankService() {

		if (theFollowJournalBankService == null) {
			theFollowJournalBankService = SrmiFactory.getSrmiServiceFactory().createService(FollowJournalBankService.class);
		}
		return theFollowJournalBankService;
	}
}
