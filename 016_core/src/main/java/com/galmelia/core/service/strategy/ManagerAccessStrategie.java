/*
 * Leaves the Criteria unrestricted for managers, while admins and user-role callers are limited to
 * their own account. Any other caller gets an IllegalStateException. The admin and user branches
 * add the same restriction.
 */
package com.galmelia.core.service.strategy;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class ManagerAccessStrategie implements AccessStrategy {
	/* (non-Javadoc)
	 * @see com.galmelia.core.service.strategy.AccessStrategy#process(org.hibernate.Criteria)
	 */
	@Override
	public Criteria process(Criteria criteria) {
		if (!SecurityContext.hasRole(Role.MANAGER)) {
			if (SecurityContext.hasRole(Role.ADMIN)) {
				criteria
						.add(Restrictions.eq("access.idAccount",
								SecurityContext.getAccountId()));
			} else {
				if (SecurityContext.hasRole(Role.USER)) {
					criteria.add(Restrictions.eq("access.idAccount",
							SecurityContext.getAccountId()));
				} else {
					throw new IllegalStateException("Acess refused");
				}
			}
		}
		return criteria;
	}
}
