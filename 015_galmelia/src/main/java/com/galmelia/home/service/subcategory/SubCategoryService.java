/*
 * Narrows PersistService to SubCategory entities without adding any methods.
 */
package com.galmelia.home.service.subcategory;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.subcategory.SubCategory;

public abstract interface SubCategoryService extends
		PersistService<SubCategory> {

}
