/*
 * Specializes FollowService so that FollowSubCategory records follow SubCategory entities; it
 * declares no extra methods.
 */
package com.galmelia.home.service.subcategory;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;

public abstract interface FollowSubCategoryService extends
		FollowService<FollowSubCategory, SubCategory> {

}
