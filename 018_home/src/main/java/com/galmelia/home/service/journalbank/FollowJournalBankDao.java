/*
 * Data access contract for bank journal follow-up rows, adding no methods of its own.
 */
package com.galmelia.home.service.journalbank;

import com.galmelia.ae.entity.journalbank.FollowJournalBank;
import com.galmelia.core.service.FollowDao;

public interface FollowJournalBankDao extends FollowDao<FollowJournalBank> {
}
