/*
 * Holds one shared instance each of the theme service, the follow-theme service and the
 * follow-theme DAO, created when the class loads and returned by the static getters.
 */
package com.galmelia.home.service.theme;

public class ThemeFactory {

    private static ThemeService theThemeService = new ThemeServiceImpl();

    public static ThemeService getThemeService() {
        return theThemeService;
    }

    private static FollowThemeService theFollowThemeService = new FollowThemeServiceImpl();

    public static FollowThemeService getFollowThemeService() {
        return theFollowThemeService;
    }

    private static FollowThemeDao theFollowThemeDao = new FollowThemeHibernateImpl();

    public static FollowThemeDao getFollowThemeDao() {
        return theFollowThemeDao;
    }
}
