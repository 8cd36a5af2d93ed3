/*
 * Holds one shared bank journal follow-up service and one Hibernate DAO. Both are created eagerly
 * in static initializers when the class loads, and the getters always return those same instances.
 */
package com.galmelia.home.service.journalbank;

public class JournalBankFactory {
	
	/*
	 * FollowJournalBankService 
	 */
	private static FollowJournalBankService theFollowJournalBankService;
	static {
		theFollowJournalBankService = new FollowJournalBankServiceImpl();
	}		
	public static FollowJournalBankService getFollowJournalBankService() {
			return theFollowJournalBankService;
	}
	

	/*	 
	 * DAO	  
	 */
	
	private static FollowJournalBankDao theFollowJournalBankDao;
	static {
		theFollowJournalBankDao = new FollowJournalBankHibernateImpl();
	}
	public static FollowJournalBankDao getFollowJournalBankDao() {
		return theFollowJournalBankDao;
	}
	
}
