/*
 * Adds visibility rules to a Criteria for non-managers: rows must be public or belong to the
 * caller's account. A user-role caller without admin must also see only rows that are public or
 * owned by that user. Managers get the criteria unchanged.
 */
package com.galmelia.core.service.strategy;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class CommunityAccessStrategie implements AccessStrategy {
	/* (non-Javadoc)
	 * @see com.galmelia.core.service.strategy.AccessStrategy#process(org.hibernate.Criteria)
	 */
	@Override
	public Criteria process(Criteria criteria) {
		if (!SecurityContext.hasRole(Role.MANAGER)) {
			criteria.add(Restrictions.or(Restrictions.eq("this.isPublic", true),
					Restrictions.eq("access.idAccount",
							SecurityContext.getAccountId())));
			if (SecurityContext.hasRole(Role.ADMIN)) {
				return criteria;
			}
			if (SecurityContext.hasRole(Role.USER)) {

				// Both OR clauses are combined with AND, so a private row must match both account
				// and owner.
				criteria.add(Restrictions.or(Restrictions.eq("this.isPublic",
						true), Restrictions.eq("access.idOwner",
						SecurityContext.getUserId())));
			}
		}
		return criteria;
	}
}
