/*
 * Wires the generic follow service to taxes by supplying a fresh Taxe, the taxe persistence
 * service and the follow-taxe DAO, the last two obtained from TaxeFactory.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.taxe.FollowTaxe;
import com.galmelia.home.entity.taxe.Taxe;

/**
 * <b>Titre :</b> FollowTaxeServiceImpl<br/>
 * <b>Description :</b> Implementation du suivi des taxes<br/>
 */
@DisallowedWhenAccountNoBuy
public class FollowTaxeServiceImpl extends
		AbstractFollowService<FollowTaxe, Taxe> implements FollowTaxeService {

	/**
	 * Package-private, so instances can only be created from within this package.
	 */
	FollowTaxeServiceImpl() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Taxe getInstance() {
		return new Taxe();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PersistService<Taxe> getPersistService() {
		// The raw cast adapts the returned taxe service to PersistService<Taxe>, which is why
		// unchecked and rawtypes warnings are suppressed.
		return (PersistService) TaxeFactory.getTaxeService();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FollowDao<FollowTaxe> getFollowDao() {
		return TaxeFactory.getFollowTaxeDao();
	}

}
