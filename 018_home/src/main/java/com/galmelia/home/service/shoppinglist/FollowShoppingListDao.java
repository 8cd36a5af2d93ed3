/*
 * Binds the generic follow DAO contract to FollowShoppingList rows.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.shoppinglist.FollowShoppingList;

public interface FollowShoppingListDao extends
		FollowDao<FollowShoppingList>
{

}
