/*
 * Contract for reading the highest shopping-list number in use.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.entity.ErrorException;

public interface ShoppingListDao {

	Long getLastId()
			throws ErrorException;
}
