/*
 * Holds one shared instance of each category service and DAO, created by static initializers when
 * the class loads. Every getter returns that same instance, so callers share state instead of
 * building their own. The blocks run in textual order, and all four run before any getter can be
 * called.
 */
package com.galmelia.home.service.category;

public class CategoryFactory {

	private static CategoryService theCategoryService;

	static {
		theCategoryService = new CategoryServiceImpl();
	}

	public static CategoryService getCategoryService() {
		return theCategoryService;
	}

	private static FollowCategoryService theFollowCategoryService;

	static {
		theFollowCategoryService = new FollowCategoryServiceImpl();
	}

	public static FollowCategoryService getFollowCategoryService() {
		return theFollowCategoryService;
	}

	private static FollowCategoryDao theFollowCategoryDao;

	static {
		theFollowCategoryDao = new FollowCategoryHibernateImpl();
	}

	public static FollowCategoryDao getFollowCategoryDao() {
		return theFollowCategoryDao;
	}

	private static CategoryDao theCategoryDao;

	static {
		theCategoryDao = new CategoryHibernateImpl();
	}

	public static CategoryDao getCategoryDao() {
		return theCategoryDao;
	}

}
