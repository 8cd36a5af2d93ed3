package com.galmelia.home.service.vat;

/**
 * The Class VatFactory.
 */
public class VatFactory {

    /** The the vat service. */
    private static VatService theVatService = new VatServiceImpl();

    /**
     * Gets the vat service.
     * 
     * @return the vat service
     */
    public static VatService getVatService() {
        return theVatService;
    }

    /**
     * Gets the follow vat service.
     * 
     * @return the follow vat service
     */
    public static FollowVatService getFollowVatService() {
        return theFollowVatService;
    }

    /**
     * Gets the follow vat dao.
     * 
     * @return the follow vat dao
     */
    public static FollowVatDao getFollowVatDao() {
        return theFollowVatDao;
    }

    /**
     * Gets the vat dao.
     * 
     * @return the vat dao
     */
    public static VatDao getVatDao() {
        return theVatDao;

    }

    /** The the follow vat service. */
    private static FollowVatService theFollowVatService = new FollowVatServiceImpl();

    /** The the follow vat dao. */
    private static FollowVatDao theFollowVatDao = new FollowVatHibernateImpl();

    /** The the vat dao. */
    private static VatDao theVatDao = new VatHibernateImpl();

}
