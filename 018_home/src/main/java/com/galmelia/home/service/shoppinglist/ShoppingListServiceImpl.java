/*
 * Persist service for shopping lists. Its init prices each element, totals the list and gives a
 * new list the number one past the highest existing number.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;
import com.galmelia.home.entity.shoppinglist.ShoppingList;

import java.util.logging.Level;
import java.util.logging.Logger;

@DisallowedWhenAccountNoBuy
public class ShoppingListServiceImpl extends
        AbstractPersistService<ShoppingList> implements ShoppingListService {

    public ShoppingListServiceImpl() {
        super(ShoppingList.class);
    }

    protected boolean testLimitedVersion() {
        return true;
    }

    @Override
    public void init(ShoppingList entity) {
        // Nothing is computed for a null list or for one with no element collection.
        if (entity != null && entity.getElementShoppingLists() != null) {
            try {
                double amoutBudget = 0.0d;
                for (ElementShoppingList elementShoppingList : entity.getElementShoppingLists()) {
                    // Each line total is the average price times the count, and the line totals
                    // are summed into the list total; for example, 2.5 × 4 = 10 and 1.0 × 3 = 3
                    // give 13.
                    elementShoppingList.setAmountTotal(elementShoppingList.getAmountPriceAvg() * elementShoppingList.getNb());
                    amoutBudget += elementShoppingList.getAmountTotal();
                }
                
                entity.setAmountTotal(amoutBudget);
                
                // Le premier numéro de liste commence à 1
                if (entity.getNumberList() == null) {
                    Long id = getLastId();
                    
                    // A highest existing number of 7 gives 8, and no existing number gives 1; a
                    // list that already has a number keeps it.
                    if (id != null) {
                        entity.setNumberList(id + 1);
                    } else {
                        entity.setNumberList(1L);
                    }
                }
            } catch (ErrorException ex) {
                // A failed number lookup is logged and swallowed, which leaves the amounts already
                // set and numberList unset.
                Logger.getLogger(ShoppingListServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    private Long getLastId() throws ErrorException {
        return ShoppingListFactory.getShoppingListDao().getLastId();
    }
}
