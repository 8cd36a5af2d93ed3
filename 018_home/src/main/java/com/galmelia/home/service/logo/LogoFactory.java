/*
 * Holds one shared instance each of the logo service, the follow service and the follow DAO. All
 * three are created when the class initializes, and every getter returns that same object.
 */
package com.galmelia.home.service.logo;

public class LogoFactory {

    private static LogoService theLogoService = new LogoServiceImpl();

    public static LogoService getLogoService() {
        return theLogoService;
    }

    private static FollowLogoService theFollowLogoService = new FollowLogoServiceImpl();

    public static FollowLogoService getFollowLogoService() {
        return theFollowLogoService;
    }

    private static FollowLogoDao theFollowLogoDao = new FollowLogoHibernateImpl();

    public static FollowLogoDao getFollowLogoDao() {
        return theFollowLogoDao;
    }

}
