/*
 * Holds one shared instance each of the bank card service, the follow service and their two DAOs,
 * all created when the class loads. Callers and the follow service reach the same objects through
 * these static getters.
 */
package com.galmelia.home.service.bankcard;

public class BankCardFactory {

    private static BankCardService theBankCardService = new BankCardServiceImpl();

    public static BankCardService getBankCardService() {
        return theBankCardService;
    }

    private static FollowBankCardService theFollowBankCardService = new FollowBankCardServiceImpl();

    public static FollowBankCardService getFollowBankCardService() {
        return theFollowBankCardService;
    }

    private static FollowBankCardDao theFollowBankCardDao = new FollowBankCardHibernateImpl();

    public static FollowBankCardDao getFollowBankCardDao() {
        return theFollowBankCardDao;
    }

    private static BankCardDao theBankCardDao = new BankCardHibernateImpl();

    public static BankCardDao getBankCardDao() {
        return theBankCardDao;
    }
}
