/*
 * Static registry that holds one account service, one follow account service, one account DAO and
 * one follow account DAO. Nothing is created here: each getter returns whatever its setter last
 * stored, or null if nothing was stored. The setters must therefore run before callers such as
 * GalmeliaAuthPolicy use the getters. The fields are plain statics with no synchronization.
 */
package com.galmelia.core.service.account;

public class AccountFactory {

    private static AccountService theAccountService = null;
    private static FollowAccountService theFollowAccountService = null;

    private static AccountDao theAccountDao = null;
    private static FollowAccountDao theFollowAccountDao = null;

    public static AccountService getAccountService() {
        return theAccountService;
    }

    public static AccountDao getAccountDao() {
        return theAccountDao;
    }

    /**
     * Returns its argument so that registration can be assigned or chained in one expression. The
     * follow setters return void instead.
     */
    public static AccountService setAccountService(AccountService theAccountService) {
        AccountFactory.theAccountService = theAccountService;
        return theAccountService;
    }

    public static AccountDao setAccountDao(AccountDao theAccountDao) {
        AccountFactory.theAccountDao = theAccountDao;
        return theAccountDao;
    }

    public static FollowAccountService getFollowAccountService() {
        return theFollowAccountService;
    }

    public static void setFollowAccountService(FollowAccountService theFollowAccountService) {
        AccountFactory.theFollowAccountService = theFollowAccountService;
    }

    public static FollowAccountDao getFollowAccountDao() {
        return theFollowAccountDao;
    }

    public static void setFollowAccountDao(FollowAccountDao theFollowAccountDao) {
        AccountFactory.theFollowAccountDao = theFollowAccountDao;
    }

    
}
