/*
 * Persistence contract for Category entities, adding a lookup by primitive int id to
 * PersistService.
 */
package com.galmelia.home.service.category;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.category.Category;

public interface CategoryService extends PersistService<Category>{
	public Category get(int id) throws ErrorException;
}
