/*
 * Adapts the generic follow service to accounting entries. search passes its period, bank account,
 * tier and account-type filters straight to the follow DAO from AccountingEntryFactory.
 * getInstance gives the base class a new AccountingEntry, getPersistService gives it the
 * accounting-entry service and getFollowDao gives it that same DAO.
 */
package com.galmelia.home.service.accountingentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.FollowAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.tier.Tier;

import java.util.List;

/**
 * Service des détails des écritures comptables
 */
public class FollowAccountingEntryServiceImpl extends AbstractFollowService<FollowAccountingEntry, AccountingEntry> implements FollowAccountingEntryService {

     /**
      * Package-private, so only code in this package can create the service.
      */
     FollowAccountingEntryServiceImpl() {
    }

    @Override
    public List<FollowAccountingEntry> search(Period dataSearchPeriod, BankAccount bankAccount, Tier tier,
                                              BankAccountType AccountType) throws ErrorException {
        return AccountingEntryFactory.getFollowAccountingEntryDao().search(dataSearchPeriod, bankAccount, tier, AccountType);
    }


    @Override
    public AccountingEntry getInstance() {
        return new AccountingEntry();
    }

    public PersistService<AccountingEntry> getPersistService() {
        // The factory's service is cast to a raw PersistService to fit the generic return type.
        return (PersistService) AccountingEntryFactory.getAccountingEntryService();
    }

    public FollowDao<FollowAccountingEntry> getFollowDao() {
        return AccountingEntryFactory.getFollowAccountingEntryDao();
    }
}
