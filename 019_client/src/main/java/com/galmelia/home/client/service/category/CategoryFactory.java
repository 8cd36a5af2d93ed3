/*
 * Lazily builds the category service and the category follow-up service through SrmiFactory. Each
 * instance is created once and kept in a static field.
 */
package com.galmelia.home.client.service.category;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.category.CategoryService;
import com.galmelia.home.service.category.FollowCategoryService;

public class CategoryFactory {
	private static CategoryService theCategoryService;
	private static FollowCategoryService theFollowCategoryService;

	public static CategoryService getCategoryService() {
		// While the field is null, createService builds the service from CategoryService.class;
		// once it is set, this branch is skipped on later calls.
		if (theCategoryService == null) {
			theCategoryService = (CategoryService) SrmiFactory
					.getSrmiServiceFactory().createService(CategoryService.class);

		}
		return theCategoryService;
	}
	
	public static FollowCategoryService getFollowCategoryService() {
		if (theFollowCategoryService == null) {
			theFollowCategoryService = (FollowCategoryService) SrmiFactory
					.getSrmiServiceFactory().createService(FollowCategoryService.class);

		}
		return theFollowCategoryService;
	}
}
