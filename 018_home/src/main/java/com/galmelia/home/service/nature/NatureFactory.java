/*
 * Holds one shared instance each of the nature service, the follow service and the two nature
 * DAOs. All are created when the class initializes, and each getter returns that same object.
 */
package com.galmelia.home.service.nature;

public class NatureFactory {

    private static NatureService theNatureService = new NatureServiceImpl();

    public static NatureService getNatureService() {
        return theNatureService;
    }

    private static FollowNatureService theFollowNatureService = new FollowNatureServiceImpl();

    public static FollowNatureService getFollowNatureService() {
        return theFollowNatureService;
    }

    private static FollowNatureDao theFollowNatureDao = new FollowNatureHibernateImpl();

    public static FollowNatureDao getFollowNatureDao() {
        return theFollowNatureDao;
    }

    private static NatureDao theNatureDao = new NatureHibernateImpl();

    public static NatureDao getNatureDao() {
        return theNatureDao;
    }

}
