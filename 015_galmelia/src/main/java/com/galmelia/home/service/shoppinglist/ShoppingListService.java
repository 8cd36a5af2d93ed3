/*
 * Narrows PersistService to ShoppingList entities without adding any methods.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.shoppinglist.ShoppingList;

public abstract interface ShoppingListService extends
		PersistService<ShoppingList> {

}
