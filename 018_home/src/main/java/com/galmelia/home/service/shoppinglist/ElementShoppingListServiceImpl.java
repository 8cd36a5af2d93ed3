/*
 * Persist service for shopping-list elements, marked DisallowedWhenAccountNoBuy. Its
 * createUseForItem delegates to the element DAO held by ShoppingListFactory and returns that
 * result unchanged, which is null when no expenditure holds the item.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;

@DisallowedWhenAccountNoBuy
public class ElementShoppingListServiceImpl extends
		AbstractPersistService<ElementShoppingList> implements
		ElementShoppingListService {
	
	public ElementShoppingListServiceImpl() {
		super(ElementShoppingList.class);
	}
	
	public ElementShoppingList createUseForItem(Item item)
			throws ErrorException {
		return ShoppingListFactory.getElementShoppingListDao().createUseForItem(item);
	}
}
