/*
 * Creates one instance each of the subcategory service, follow service and follow DAO when the
 * class initializes, and shares them with every caller through static getters.
 */
package com.galmelia.home.service.subcategory;

public class SubCategoryFactory {

    private static SubCategoryService theSubCategoryService = new SubCategoryServiceImpl();

    public static SubCategoryService getSubCategoryService() {
        return theSubCategoryService;
    }

    private static FollowSubCategoryService theFollowSubCategoryService = new FollowSubCategoryServiceImpl();

    public static FollowSubCategoryService getFollowSubCategoryService() {
        return theFollowSubCategoryService;
    }

    private static FollowSubCategoryDao theFollowSubCategoryDao = new FollowSubCategoryHibernateImpl();

    public static FollowSubCategoryDao getFollowSubCategoryDao() {
        return theFollowSubCategoryDao;
    }
}
