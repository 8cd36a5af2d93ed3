/*
 * Holds one shared instance each of the banking coordinate service, its follow service and the
 * follow DAO, built when the class loads and handed out by static getters. The follow service
 * fetches both of the other instances through this factory.
 */
package com.galmelia.home.service.bankingcoordinate;

public class BankingCoordinateFactory {

    private static BankingCoordinateService theBankingCoordinateService = new BankingCoordinateServiceImpl();

    public static BankingCoordinateService getBankingCoordinateService() {
        return theBankingCoordinateService;
    }

    private static FollowBankingCoordinateService theFollowBankingCoordinateService = new FollowBankingCoordinateServiceImpl();

    public static FollowBankingCoordinateService getFollowBankingCoordinateService() {
        return theFollowBankingCoordinateService;
    }

    private static FollowBankingCoordinateDao theFollowBankingCoordinateDao = new FollowBankingCoordinateHibernateImpl();

    public static FollowBankingCoordinateDao getFollowBankingCoordinateDao() {
        return theFollowBankingCoordinateDao;
    }

}
