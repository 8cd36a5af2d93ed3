/*
 * Keeps one shared instance each of the budget service, the budget follow service and the follow
 * DAO, and hands them out through static getters so every caller gets the same object.
 */
package com.galmelia.home.service.budget;

public class BudgetFactory {

	//Budget
	private static BudgetService theBudgetService = new BudgetServiceImpl();

	public static BudgetService getBudgetService() {
		return theBudgetService;
	}

	//FollowBudget
	private static FollowBudgetService theFollowBudgetService = new FollowBudgetServiceImpl();

	public static FollowBudgetService getFollowBudgetService() {
		return theFollowBudgetService;
	}

	/**
	 * Static fields are set in declaration order when the class loads, so this DAO is assigned
	 * after both services are built.
	 */
	private static FollowBudgetDao theFollowBudgetDao = new FollowBudgetHibernateImpl();

	public static FollowBudgetDao getFollowBudgetDao() {
		return theFollowBudgetDao;
	}

}
