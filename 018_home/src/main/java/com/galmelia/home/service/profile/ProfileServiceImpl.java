/*
 * Persist service for Profile entities. Its add, update and getProfile carry a
 * RolesAllowedWhenAccountExpired annotation naming ROLE_USER. Apart from that, add and update
 * defer to the base class.
 */
package com.galmelia.home.service.profile;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.profile.Profile;

import org.hibernate.Criteria;

public class ProfileServiceImpl<ENTITY extends Profile> extends
		AbstractPersistService<ENTITY> implements ProfileService<ENTITY> {
	
	public ProfileServiceImpl(Class entityClass) {
		super(entityClass);
	}
	
	/***
	 * You can do user even the accountAxpired.
	 */
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Result add(ENTITY entity) throws ErrorException {
		return super.add(entity);
	}
	
	/**
	 * You can do user even the accountAxpired.
	 */
	@SuppressWarnings("unchecked")
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public ENTITY getProfile() throws ErrorException {
		// entityClass is the class given to the constructor. The criteria adds no restriction of
		// its own; uniqueResult returns null when no row matches and throws when several do.
		Criteria criteria = DaoFactory.getDaoService()
				.createCriteria(entityClass);
		return (ENTITY) criteria.uniqueResult();
	}
	
	/***
	 * You can do user even the accountAxpired.
	 */
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Result update(ENTITY entity) throws ErrorException {
		return super.update(entity);
	}
}
