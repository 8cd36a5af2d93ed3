/*
 * Declares the service contract for follow records of accounting entries, adding a search filtered
 * by period, bank account, tier and bank account type to the inherited follow operations.
 */
package com.galmelia.home.service.accountingentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.FollowAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;

public interface FollowAccountingEntryService extends FollowService<FollowAccountingEntry, AccountingEntry> {

    /**
     * Returns the matching follow records and signals failure with ErrorException.
     */
    List<FollowAccountingEntry> search(Period period, BankAccount bankAccount, Tier tier, BankAccountType bankAccountType)
            throws ErrorException;

}
