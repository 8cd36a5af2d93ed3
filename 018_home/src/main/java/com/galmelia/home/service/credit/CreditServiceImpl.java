/*
 * Persistence service for Credit entities. Each inherited operation it overrides gains
 * RolesAllowedWhenAccountExpired("ROLE_USER") and delegates to the superclass, except init, whose
 * body is empty.
 */
package com.galmelia.home.service.credit;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.credit.Credit;

import java.util.List;

import org.hibernate.Session;

public class CreditServiceImpl extends AbstractPersistService<Credit> implements
		CreditService {

	public CreditServiceImpl() {
		super(Credit.class);
	}

	/**
	 * The body is empty, so calling init on this service leaves the entity untouched and does not
	 * run the base init.
	 */
	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public void init(Credit entity) {
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Result add(Credit entity) throws ErrorException {
		return super.add(entity);
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	protected void repetition(Credit entity) throws ErrorException {
		super.repetition(entity);
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Credit get(Long id) throws ErrorException {
		return super.get(id);
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public void remove(Credit entity) throws ErrorException {
		super.remove(entity);
	}

	/**
	 * Returns true for credits, as ContactServiceImpl does for contacts.
	 */
	protected boolean testLimitedVersion() {
		return true;
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Result update(Credit entity) throws ErrorException {
		return super.update(entity);
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public void removes(List<Credit> entityList) throws ErrorException {
		super.removes(entityList);
	}

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Session getSession() throws ErrorException {
		return super.getSession();
	}

}
