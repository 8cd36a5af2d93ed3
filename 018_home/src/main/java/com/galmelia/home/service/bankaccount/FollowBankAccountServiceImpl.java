/*
 * Adapts the generic follow service to bank accounts. getInstance gives the base class a new
 * BankAccount, getPersistService the shared bank-account service from BankAccountFactory, and
 * getFollowDao the factory's follow DAO.
 */
package com.galmelia.home.service.bankaccount;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;

/**
 * Service followbankaccount
 *
 */
public class FollowBankAccountServiceImpl extends AbstractFollowService<FollowBankAccount, BankAccount> implements FollowBankAccountService {

     /**
      * Package-private, so only code in this package, such as BankAccountFactory, creates it.
      */
     FollowBankAccountServiceImpl() {
    } 
    
    @Override
    public BankAccount getInstance() {
        return new BankAccount();
    }
    
    public PersistService<BankAccount> getPersistService() {
        // The service is cast to a raw PersistService to fit the generic return type.
        return (PersistService) BankAccountFactory.getBankAccountService();
    }

    public FollowDao<FollowBankAccount> getFollowDao() {
        return BankAccountFactory.getFollowBankAccountDao();
    }
}
