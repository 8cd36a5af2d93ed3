/*
 * Creates one instance each of the NCS entry service, its DAO, the follow service and the follow
 * DAO when the class loads, in field order. Each getter returns the same instance on every call.
 */
package com.galmelia.home.service.ncsentry;

public class NcsEntryFactory {
	private static NcsEntryService theNcsEntryService = new NcsEntryServiceImpl();

	public static NcsEntryService getNcsEntryService() {
		return theNcsEntryService;
	}

	private static NcsEntryDao theNcsEntryDao = new NcsEntryHibernateImpl();

	public static NcsEntryDao getNcsEntryDao() {
		return theNcsEntryDao;
	}

	private static FollowNcsEntryService theFollowNcsEntryService = new FollowNcsEntryServiceImpl();

	public static FollowNcsEntryService getFollowNcsEntryService() {
		return theFollowNcsEntryService;
	}

	private static FollowNcsEntryDao theFollowNcsEntryDao = new FollowNcsEntryHibernateImpl();

	public static FollowNcsEntryDao getFollowNcsEntryDao() {
		return theFollowNcsEntryDao;
	}
}
