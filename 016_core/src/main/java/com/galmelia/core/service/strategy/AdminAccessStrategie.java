/*
 * Narrows a Hibernate Criteria by the caller's roles read from SecurityContext. A manager gets it
 * untouched, and everyone else is limited to their own account. A plain user is also limited to
 * the row whose id is their user id, and any other caller gets an IllegalStateException.
 */
package com.galmelia.core.service.strategy;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class AdminAccessStrategie implements AccessStrategy {
	/* (non-Javadoc)
	 * @see com.galmelia.core.service.strategy.AccessStrategy#process(org.hibernate.Criteria)
	 */
	@Override
	public Criteria process(Criteria criteria) {
		if (SecurityContext.hasRole(Role.MANAGER)) {
			return criteria;
		}

		criteria.add(Restrictions.eq("access.idAccount",
				SecurityContext.getAccountId()));
		boolean forceUser = SecurityContext.getUser().isForceUser();

		// Cleared while the role checks run; the saved value is put back before returning.
		SecurityContext.getUser().setForceUser(false);
		if (!SecurityContext.hasRole(Role.ADMIN)) {
			if (SecurityContext.hasRole(Role.USER)) {
				criteria.add(Restrictions.idEq(SecurityContext.getUserId()));
			} else {
				throw new IllegalStateException("Acess refused");
			}
		}

		SecurityContext.getUser().setForceUser(forceUser);
		return criteria;
	}
}
