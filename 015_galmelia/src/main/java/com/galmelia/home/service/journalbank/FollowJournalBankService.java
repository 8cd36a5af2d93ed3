/*
 * Declares the follow-up service pairing FollowJournalBank records from the ae package with an
 * AccountingEntry, adding nothing.
 */
package com.galmelia.home.service.journalbank;

import com.galmelia.ae.entity.journalbank.FollowJournalBank;
import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.accountingentry.AccountingEntry;

public interface FollowJournalBankService extends FollowService<FollowJournalBank, AccountingEntry>
{

}
