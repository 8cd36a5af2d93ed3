/*
 * Restricts a Nature criteria query according to the current user's role. Roles are checked in
 * order, so a user with both the ADMIN and USER roles gets the ADMIN rule.
 */
package com.galmelia.home.service.nature;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.strategy.AccessStrategy;

import org.hibernate.Criteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Restrictions;

public class NatureStrategy implements AccessStrategy {

    public Criteria process(Criteria criteria) {
        // ADMIN sees its account's natures plus every non-changeable one.
        if (SecurityContext.hasRole(Role.ADMIN)) {
            LogicalExpression le1 = Restrictions.or(Restrictions.eq("access.idAccount", SecurityContext.getAccountId()),
                    Restrictions.eq("this.changeable", false));
            criteria.add(le1);
            return criteria;
        } else if (SecurityContext.hasRole(Role.USER)) {
            // USER sees only natures of its account that it owns, plus every non-changeable one.
            LogicalExpression le1 = Restrictions.and(Restrictions.eq("access.idAccount", SecurityContext.getAccountId()),
                    Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
            LogicalExpression le2 = Restrictions.or(le1,
                    Restrictions.eq("this.changeable", false));
            criteria.add(le2);
            return criteria;
        } else if (SecurityContext.hasRole(Role.MANAGER)) {
            // MANAGER sees only non-changeable natures. A user with none of these roles gets the
            // criteria back unchanged.
            criteria.add(Restrictions.eq("this.changeable", false));
        }

        return criteria;
    }
}
