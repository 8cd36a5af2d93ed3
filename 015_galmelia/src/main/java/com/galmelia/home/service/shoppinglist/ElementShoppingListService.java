/*
 * Persistence service for ElementShoppingList that adds createUseForItem, which builds an
 * ElementShoppingList from an Item and reports failure as ErrorException.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;

public abstract interface ElementShoppingListService extends
		PersistService<ElementShoppingList> {

	public ElementShoppingList createUseForItem(final Item item)
			throws ErrorException;

}
