package com.galmelia.home.service.item;

/** This class is the factory to get different services and Tools that user needs. */
public class ItemFactory {

	/** Object service. */
	private static ItemService theItemService = new ItemServiceImpl();

	/**
	 * Gets the static implementation instance of Item service and return it.
	 * @return The service who manage the item
	 */
	public static ItemService getItemService() {
		return theItemService;
	}

	/** Object service. */
	private static FollowItemService theFollowItemService = new FollowItemServiceImpl();

	/**
	 * Gets the static implementation instance of followItem service and return it.
	 * @return The service who manage the followItem
	 */
	public static FollowItemService getFollowItemService() {
		return theFollowItemService;
	}

	/** Object service. */
	private static FollowItemDao theFollowItemDao = new FollowItemHibernateImpl();

	/**
	 * Gets the static implementation instance of followItem services and return it.
	 * @return The service who manage the followItem
	 */
	public static FollowItemDao getFollowItemDao() {
		return theFollowItemDao;
	}
}
