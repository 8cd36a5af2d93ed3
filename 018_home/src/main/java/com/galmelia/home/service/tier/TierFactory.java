/*
 * Holds one shared instance each of the tier service, the follow service and the follow DAO. Each
 * is created when the class is initialised and returned on every call.
 */
package com.galmelia.home.service.tier;

public class TierFactory {

    private static TierService theTierService = new TierServiceImpl();

    public static TierService getTierService() {
        return theTierService;
    }

    private static FollowTierService theFollowTierService = new FollowTierServiceImpl();

    public static FollowTierService getFollowTierService() {
        return theFollowTierService;
    }

    private static FollowTierDao theFollowTierDao = new FollowTierHibernateImpl();

    public static FollowTierDao getFollowTierDao() {
        return theFollowTierDao;
    }
}
