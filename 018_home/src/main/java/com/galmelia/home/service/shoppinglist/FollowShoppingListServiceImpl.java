/*
 * Wires the generic follow service to shopping lists and adds a toggle for a list's active flag.
 * The persist service and follow DAO come from ShoppingListFactory, and a new ShoppingList serves
 * as the blank instance.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.shoppinglist.FollowShoppingList;
import com.galmelia.home.entity.shoppinglist.ShoppingList;

@DisallowedWhenAccountNoBuy
public class FollowShoppingListServiceImpl extends
        AbstractFollowService<FollowShoppingList, ShoppingList> implements FollowShoppingListService {

    FollowShoppingListServiceImpl() {
    }
    
    /**
     * Loads the list matching the row through the inherited get and flips its flag, so true
     * becomes false. Nothing happens when get returns null.
     */
    public void activated(FollowShoppingList followShoppingList) throws ErrorException {
        ShoppingList shoppingList = get(followShoppingList);
        if (shoppingList != null) {
            shoppingList.setActived(!shoppingList.isActived());
        }
    }

    @Override
    public ShoppingList getInstance() {
        return new ShoppingList();
    }

    public PersistService<ShoppingList> getPersistService() {
        return (PersistService) ShoppingListFactory.getShoppingListService();
    }

    public FollowDao<FollowShoppingList> getFollowDao() {
        return ShoppingListFactory.getFollowShoppingListDao();
    }
}
