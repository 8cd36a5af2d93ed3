/*
 * Narrows a profile query by the caller's access. Managers get the criteria unchanged; anyone else
 * sees only rows whose access account and owner match the current account and user.
 */
package com.galmelia.home.service.profile;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.strategy.AccessStrategy;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class ProfileAccessStrategie implements AccessStrategy {
    
    public Criteria process(Criteria criteria) {
        // Manager voit tous les profiles
        if (SecurityContext.hasRole(Role.MANAGER)) {
            return criteria;
        }
        
        // Both restrictions apply together, so a row must match the account and the owner.
        criteria.add(Restrictions.eq("access.idAccount", SecurityContext.getAccountId()));
        criteria.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
        
        return criteria;
    }
    
}
