/*
 * Query contract for the accounting-entry follow-up rows. Besides the paginated search inherited
 * from FollowDao, it lists rows filtered by period, bank account, bank tier and bank account type;
 * the Hibernate implementation skips any filter that is null.
 */
package com.galmelia.home.service.accountingentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.accountingentry.FollowAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;

public interface FollowAccountingEntryDao extends FollowDao<FollowAccountingEntry> {

	List<FollowAccountingEntry> search(Period period, BankAccount bankAccount, Tier bank, BankAccountType bankAccountType) throws ErrorException;
}
