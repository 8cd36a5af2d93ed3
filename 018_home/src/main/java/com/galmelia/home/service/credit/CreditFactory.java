package com.galmelia.home.service.credit;

public class CreditFactory {

	/**
	 * The only instance.
	 */
	private static CreditService theCreditService = new CreditServiceImpl();

	/**
	 * @return The only instance.
	 */
	public static CreditService getCreditService() {
		return theCreditService;
	}

	/**
	 * The only instance.
	 */
	private static FollowCreditService theFollowCreditService = new FollowCreditServiceImpl();

	/**
	 * @return The only instance.
	 */
	public static FollowCreditService getFollowCreditService() {
		return theFollowCreditService;
	}

	/**
	 * The only instance.
	 */
	private static FollowCreditDao theFollowCreditDao = new FollowCreditHibernateImpl();

	/**
	 * @return The only instance.
	 */
	public static FollowCreditDao getFollowCreditDao() {
		return theFollowCreditDao;
	}

}
