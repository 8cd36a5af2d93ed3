/*
 * Works like the detail service but for FollowTaxeExpirie records: the follow base receives a new
 * Taxe per call, the Taxe persist service and the expiry DAO, both obtained from TaxeFactory at
 * call time.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;
import com.galmelia.home.entity.taxe.Taxe;

@DisallowedWhenAccountNoBuy
public class FollowTaxeExpirieServiceImpl extends AbstractFollowService<FollowTaxeExpirie, Taxe>implements FollowTaxeExpirieService {

	/**
	 * Package-private, so only code in this package can construct the service.
	 */
	FollowTaxeExpirieServiceImpl() {
	}

	@Override
	public Taxe getInstance() {
		return new Taxe();
	}

	@Override
	public PersistService<Taxe> getPersistService() {
		return (PersistService) TaxeFactory.getTaxeService();
	}

	@Override
	public FollowDao<FollowTaxeExpirie> getFollowDao() {
		return TaxeFactory.getFollowTaxeExpirieDao();
	}
}
