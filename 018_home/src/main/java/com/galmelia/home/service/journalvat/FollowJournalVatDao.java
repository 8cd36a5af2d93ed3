/*
 * Data access contract for VAT journal follow-up rows.
 */
package com.galmelia.home.service.journalvat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.journalvat.AmountJournalVat;
import com.galmelia.home.entity.journalvat.FollowJournalVat;

public interface FollowJournalVatDao extends FollowDao<FollowJournalVat> {
	
	/**
	 * Returns the VAT journal amounts for the given period.
	 */
	AmountJournalVat getAmountJournalVat(Period period) throws ErrorException;
	
}
