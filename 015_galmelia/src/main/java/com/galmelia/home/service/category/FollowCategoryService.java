/*
 * Binds the generic FollowService to FollowCategory and Category without declaring any methods of
 * its own.
 */
package com.galmelia.home.service.category;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;

public interface FollowCategoryService extends FollowService<FollowCategory, Category>{

}
