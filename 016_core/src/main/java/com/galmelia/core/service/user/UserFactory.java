/*
 * Holds one shared instance each of the user and follow-user services and DAOs, created eagerly
 * when the class is initialized. Every caller receives the same instance.
 */
package com.galmelia.core.service.user;

public class UserFactory {

	private static UserService theUserService = new UserServiceImpl();

	public static UserService getUserService() {
		return theUserService;
	}

	private static FollowUserService theFollowUserService = new FollowUserServiceImpl();

	public static FollowUserService getFollowUserService() {
		return theFollowUserService;
	}

	private static FollowUserDao theFollowUserDao = new FollowUserHibernateImpl();

	public static FollowUserDao getFollowUserDao() {
		return theFollowUserDao;
	}

	private static UserDao theUserDao = new UserHibernateImpl();

	public static UserDao getUserDao() {
		return theUserDao;
	}

}
