/*
 * Returns the highest shopping-list number, or null when no list matches. For an ADMIN it looks
 * only at lists the current user owns; for anyone else it looks at all lists.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.shoppinglist.ShoppingList;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class ShoppingListHibernateImpl implements ShoppingListDao {
    
    public Long getLastId()
            throws ErrorException {
        Criteria criteria = DaoFactory.getDaoService().createCriteria(ShoppingList.class);
        
        // ADMIN is restrict to own access
        if (SecurityContext.hasRole(Role.ADMIN)) {
            criteria.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
        }

        // max over no rows gives null, which ShoppingListServiceImpl turns into number 1.
        criteria.setProjection(Projections.max("this.numberList"));

        return (Long) criteria.uniqueResult();
    }
    
}
