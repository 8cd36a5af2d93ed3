package com.galmelia.home.service.income;

/**
 * Income factory.
 */
public class IncomeFactory {
    private static FollowIncomeDetailService theFollowIncomeDetailService = new FollowIncomeDetailServiceImpl();

    /**
     * Get FollowIncomeDetailService instance.
     * @return <code>FollowIncomeDetailService</code> instance
     */
    public static FollowIncomeDetailService getFollowIncomeDetailService() {
        return theFollowIncomeDetailService;
    }

    private static FollowIncomeDetailDao theFollowIncomeDetailDao = new FollowIncomeDetailHibernateImpl();

    /**
     * Get FollowIncomeDetailDao instance.
     * @return <code>FollowIncomeDetailDao</code> instance
     */
    public static FollowIncomeDetailDao getFollowIncomeDetailDao() {
        return theFollowIncomeDetailDao;
    }

    private static FollowIncomeExpirieService theFollowIncomeExpirieService = new FollowIncomeExpirieServiceImpl();

    /**
     * Get FollowIncomeExpirieService instance.
     * @return <code>FollowIncomeExpirieService</code> instance
     */
    public static FollowIncomeExpirieService getFollowIncomeExpirieService() {
        return theFollowIncomeExpirieService;
    }

    private static FollowIncomeExpirieDao theFollowIncomeExpirieDao = new FollowIncomeExpirieHibernateImpl();

    /**
     * Get <code>FollowIncomeExpirieDao</code> instance.
     * @return <code>FollowIncomeExpirieDao</code> instance
     */
    public static FollowIncomeExpirieDao getFollowIncomeExpirieDao() {
        return theFollowIncomeExpirieDao;
    }

    private static IncomeDetailService theIncomeDetailService = new IncomeDetailServiceImpl();

    /**
     * Get IncomeDetailService instance.
     * @return <code>IncomeDetailService</code> instance
     */
    public static IncomeDetailService getIncomeDetailService() {
        return theIncomeDetailService;
    }

    private static IncomeExpirieService theIncomeExpirieService = new IncomeExpirieServiceImpl();

    /**
     * Get <code>IncomeExpirieService</code> instance.
     * @return <code>IncomeExpirieService</code> instance
     */
    public static IncomeExpirieService getIncomeExpirieService() {
        return theIncomeExpirieService;
    }

    private static IncomeService theIncomeService = new IncomeServiceImpl();

    /**
     * Get <code>IncomeService</code> instance.
     * @return <code>IncomeService</code> instance
     */
    public static IncomeService getIncomeService() {
        return theIncomeService;
    }

    /**
     * Following service.
     */
    private static FollowIncomeService theFollowIncomeService = new FollowIncomeServiceImpl();

    /**
     * Get {@link FollowIncomeService} instance.
     *
     * @return  FollowIncomeService
     */
    public static FollowIncomeService getFollowIncomeService() {
        return theFollowIncomeService;
    }

    // ---------------------------
    // QUERY

    /**
     * Follow income dao.
     */
    private static FollowIncomeDao theFollowIncomeDao = new FollowIncomeHibernateImpl();

    /**
     * Get {@link FollowIncomeDao} instance.
     *
     * @return  FollowIncomeDao
     */
    public static FollowIncomeDao getFollowIncomeDao() {
        return theFollowIncomeDao;
    }
}
