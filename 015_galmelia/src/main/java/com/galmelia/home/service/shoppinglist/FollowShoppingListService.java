/*
 * Follow service that links FollowShoppingList records to ShoppingList. It adds an activated
 * operation that takes a FollowShoppingList, returns nothing and may throw ErrorException.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.shoppinglist.FollowShoppingList;
import com.galmelia.home.entity.shoppinglist.ShoppingList;

public abstract interface FollowShoppingListService extends
		FollowService<FollowShoppingList, ShoppingList> {

	public void activated(final FollowShoppingList followShoppingList)
			throws ErrorException;

}
