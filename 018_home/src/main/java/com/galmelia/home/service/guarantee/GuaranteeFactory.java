/*
 * Holds one shared instance each of the guarantee service, the follow service and the follow DAO.
 * They are created when the class initializes, and each getter returns that same object on every
 * call.
 */
package com.galmelia.home.service.guarantee;

public class GuaranteeFactory {

    private static GuaranteeService theGuaranteeService = new GuaranteeServiceImpl();

    public static GuaranteeService getGuaranteeService() {
        return theGuaranteeService;
    }

    private static FollowGuaranteeService theFollowGuaranteeService = new FollowGuaranteeServiceImpl();

    public static FollowGuaranteeService getFollowGuaranteeService() {
        return theFollowGuaranteeService;
    }

    private static FollowGuaranteeDao theFollowGuaranteeDao = new FollowGuaranteeHibernateImpl();

    public static FollowGuaranteeDao getFollowGuaranteeDao() {
        return theFollowGuaranteeDao;
    }


}
