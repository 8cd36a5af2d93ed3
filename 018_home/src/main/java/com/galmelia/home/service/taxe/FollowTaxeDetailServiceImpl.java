/*
 * Plugs Taxe into the shared follow-service base for FollowTaxeDetail records by supplying three
 * hooks: a new Taxe on every call, the Taxe persist service, and the detail DAO, the last two
 * fetched from TaxeFactory each time they are asked for.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.taxe.FollowTaxeDetail;
import com.galmelia.home.entity.taxe.Taxe;

@DisallowedWhenAccountNoBuy
public class FollowTaxeDetailServiceImpl extends AbstractFollowService<FollowTaxeDetail, Taxe>implements FollowTaxeDetailService {

	@Override
	public Taxe getInstance() {
		return new Taxe();
	}

	@Override
	public PersistService<Taxe> getPersistService() {
		return (PersistService) TaxeFactory.getTaxeService();
	}

	@Override
	public FollowDao<FollowTaxeDetail> getFollowDao() {
		return TaxeFactory.getFollowTaxeDetailDao();
	}
}
