/*
 * Creates the sub-category service and its follow service through SrmiFactory on first use, and
 * caches each in its own static field shared by every caller in the client.
 */
package com.galmelia.home.client.service.subcategory;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.subcategory.FollowSubCategoryService;
import com.galmelia.home.service.subcategory.SubCategoryService;

public class SubCategoryFactory {
	private static SubCategoryService theSubCategoryService;
	private static FollowSubCategoryService theFollowSubCategoryService;
	
	public static SubCategoryService getSubCategoryService() {
		// Creation happens only while the field is null. After the first successful call, every
		// caller receives the same instance.
		if (theSubCategoryService == null) {
			theSubCategoryService =
					SrmiFactory.getSrmiServiceFactory().createService(SubCategoryService.class);
		}
		return theSubCategoryService;
	}
	
	public static FollowSubCategoryService getFollowSubCategoryService() {
		if (theFollowSubCategoryService == null) {
			theFollowSubCategoryService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowSubCategoryService.class);
		}
		return theFollowSubCategoryService;
	}
}
