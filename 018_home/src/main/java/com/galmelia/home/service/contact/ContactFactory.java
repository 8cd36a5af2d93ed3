/*
 * Holds one instance each of the contact service, the contact follow service and the contact
 * follow DAO. Each is created eagerly when the class loads and is returned unchanged by its static
 * getter.
 */
package com.galmelia.home.service.contact;

public class ContactFactory {

	/**
	 * The only instance.
	 */
	private static ContactService theContactService = new ContactServiceImpl();

	/**
	 * @return The only instance.
	 */
	public static ContactService getContactService() {
		return theContactService;
	}

	private static FollowContactService theFollowContactService = new FollowContactServiceImpl();

	public static FollowContactService getFollowContactService() {
		return theFollowContactService;
	}

	private static FollowContactDao theFollowContactDao = new FollowContactHibernateImpl();

	public static FollowContactDao getFollowContactDao() {
		return theFollowContactDao;
	}

}
