/*
 * Follow-up service for FollowJournalVat records tied to a JournalVat. It adds one operation,
 * which returns the AmountJournalVat totals for a Period and can throw ErrorException.
 */
package com.galmelia.home.service.journalvat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.journalvat.AmountJournalVat;
import com.galmelia.home.entity.journalvat.FollowJournalVat;
import com.galmelia.home.entity.journalvat.JournalVat;

public interface FollowJournalVatService extends FollowService<FollowJournalVat, JournalVat>
{
    public AmountJournalVat getAmountJournalVat (Period period) throws ErrorException;

}
