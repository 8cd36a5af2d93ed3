/*
 * Holds one shared instance each of the shopping-list, follow and element services and their DAOs.
 * They are created in declaration order when the class loads and returned by static getters. The
 * services fetch their DAOs from here at call time.
 */
package com.galmelia.home.service.shoppinglist;

public class ShoppingListFactory {
	
	private static ShoppingListService theShoppingListService = new ShoppingListServiceImpl();

	public static ShoppingListService getShoppingListService() {
		return theShoppingListService;
	}

	private static FollowShoppingListService theFollowShoppingListService = new FollowShoppingListServiceImpl();

	public static FollowShoppingListService getFollowShoppingListService() {
		return theFollowShoppingListService;
	}

	private static FollowShoppingListDao theFollowShoppingListDao = new FollowShoppingListHibernateImpl();

	public static FollowShoppingListDao getFollowShoppingListDao() {
		return theFollowShoppingListDao;
	}

	private static ElementShoppingListService theElementShoppingListService = new ElementShoppingListServiceImpl();

	public static ElementShoppingListService getElementShoppingListService() {
		return theElementShoppingListService;
	}

	private static ElementShoppingListDao theElementShoppingListDao = new ElementShoppingListHibernateImpl();

	public static ElementShoppingListDao getElementShoppingListDao() {
		return theElementShoppingListDao;
	}

	/**
	 * This is the numbering DAO that ShoppingListServiceImpl reads when a list gets its number.
	 */
	private static ShoppingListDao theShoppingListDao = new ShoppingListHibernateImpl();

	public static ShoppingListDao getShoppingListDao() {
		return theShoppingListDao;
	}

}
