package com.galmelia.home.service.journalvat;

/**
 * Factory allowing to recover the service or other journal-type objects TVA
 * 
 */
public class JournalVatFactory {

	/**
	 * Service allowing the management of simple operations on a journal TVA
	 */
	private static JournalVatService theJournalVatService = new JournalVatServiceImpl();

	/**
	 * Method allowing to recover the service allowing the management of simple
	 * operations on a journal TVA
	 * 
	 * @return a service allowing the management of simple operations on a
	 *         journal TVA
	 */
	public static JournalVatService getJournalVatService() {
		return theJournalVatService;
	}

	/**
	 * Service allowing the management of follow-up operations on a journal TVA
	 */
	private static FollowJournalVatService theFollowJournalVatService = new FollowJournalVatServiceImpl();

	/**
	 * Method allowing to recover the service allowing the management of
	 * follow-up operations on a journal TVA
	 * 
	 * @return a service allowing the management of follow-up operations on a
	 *         journal TVA
	 */
	public static FollowJournalVatService getFollowJournalVatService() {
		return theFollowJournalVatService;
	}

	/**
	 * Database access object for follow-up operations on a journal TVA
	 */
	private static FollowJournalVatDao theFollowJournalVatDao = new FollowJournalVatHibernateImpl();

	/**
	 * Method allowing to recover the database access object for follow-up
	 * operations on a journal TVA
	 * 
	 * @return a database access object for follow-up operations on a journal
	 *         TVA
	 */
	public static FollowJournalVatDao getFollowJournalVatDao() {
		return theFollowJournalVatDao;
	}

	/**
	 * Database access object for simple operations on a journal TVA
	 */
	private static JournalVatDao theJournalVatDao = new JournalVatHibernateImpl();

	/**
	 * Method allowing to recover the database access object for simple
	 * operations on a journal TVA
	 * 
	 * @return a database access object for simple operations on a journal TVA
	 */
	public static JournalVatDao getJournalVatDao() {
		return theJournalVatDao;
	}

}
