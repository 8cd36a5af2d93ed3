/*
 * Always limits a Criteria to the caller's account; admins stop there, while user-role callers are
 * further limited to rows they own. Callers with neither role keep only the account filter.
 */
package com.galmelia.core.service.strategy;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class DefaultAccessStrategie implements AccessStrategy {
	/* (non-Javadoc)
	 * @see com.galmelia.core.service.strategy.AccessStrategy#process(org.hibernate.Criteria)
	 */
	@Override
	public Criteria process(Criteria criteria) {
		criteria.add(Restrictions.eq("access.idAccount",
				SecurityContext.getAccountId()));
		if (SecurityContext.hasRole(Role.ADMIN)) {
			return criteria;
		}
		if (SecurityContext.hasRole(Role.USER)) {

			criteria.add(Restrictions.eq("access.idOwner",
					SecurityContext.getUserId()));
		}

		return criteria;
	}
}
