/*
 * Contract for adding access restrictions to a Hibernate Criteria, returning it.
 */
package com.galmelia.core.service.strategy;

import org.hibernate.Criteria;

public interface AccessStrategy {
	Criteria process(Criteria criteria);
}
