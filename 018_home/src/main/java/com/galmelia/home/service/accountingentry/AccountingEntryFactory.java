/*
 * Creates one instance each of the accounting-entry service, the follow service and their two DAOs
 * when the class loads, and keeps them in static fields behind static getters.
 * AccountingEntryServiceImpl reaches its DAO through this class, so changing an implementation
 * here changes it for every caller.
 */
package com.galmelia.home.service.accountingentry;

public class AccountingEntryFactory {

	//singleton
	private static AccountingEntryService theAccountingEntryService = new AccountingEntryServiceImpl();

	public static AccountingEntryService getAccountingEntryService() {
		return theAccountingEntryService;
	}

	//singleton
	private static FollowAccountingEntryService theFollowAccountingEntryService = new FollowAccountingEntryServiceImpl();

	public static FollowAccountingEntryService getFollowAccountingEntryService() {
		return theFollowAccountingEntryService;
	}

	//singleton
	private static FollowAccountingEntryDao theFollowAccountingEntryDao = new FollowAccountingEntryHibernateImpl();

	public static FollowAccountingEntryDao getFollowAccountingEntryDao() {
		return theFollowAccountingEntryDao;
	}

	private static AccountingEntryDao theAccountingEntryDao = new AccountingEntryHibernateImpl();

	public static AccountingEntryDao getAccountingEntryDao() {
		return theAccountingEntryDao;
	}

}
