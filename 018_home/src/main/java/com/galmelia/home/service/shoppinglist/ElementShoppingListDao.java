/*
 * Contract for building a shopping-list element from the price history of one item.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;

public interface ElementShoppingListDao {

	ElementShoppingList createUseForItem(Item item) throws ErrorException;
}
