/*
 * Contract for looking up one Category by its nAccountant value.
 */
package com.galmelia.home.service.category;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.category.Category;

public interface CategoryDao {

	public Category get (final int nAccountant) throws ErrorException;

}
