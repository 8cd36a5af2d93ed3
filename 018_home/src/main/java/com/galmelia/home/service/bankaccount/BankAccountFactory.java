/*
 * Holds one instance each of the bank-account service, follow service, follow DAO and DAO in
 * static fields, created when the class loads. Each getter returns that same instance on every
 * call, so all callers share it.
 */
package com.galmelia.home.service.bankaccount;

/**
 * Factory service des Bankaccounts
 *
 */
public class BankAccountFactory {

    private static BankAccountService theBankAccountService = new BankAccountServiceImpl();

    public static BankAccountService getBankAccountService() {
        return theBankAccountService;
    }
    private static FollowBankAccountService theFollowBankAccountService = new FollowBankAccountServiceImpl();

    public static FollowBankAccountService getFollowBankAccountService() {
        return theFollowBankAccountService;
    }
    private static FollowBankAccountDao theFollowBankAccountDao = new FollowBankAccountHibernateImpl();

    public static FollowBankAccountDao getFollowBankAccountDao() {
        return theFollowBankAccountDao;
    }
    /**
     * Static fields are initialised in declaration order, so this DAO field is set last.
     */
    private static BankAccountDao theBankAccountDao = new BankAccountHibernateImpl();

    public static BankAccountDao getBankAccountDao() {
        return theBankAccountDao;
    }
}
