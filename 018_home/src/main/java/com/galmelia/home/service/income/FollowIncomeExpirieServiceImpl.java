/*
 * Wires the generic follow service to FollowIncomeExpirie entries tied to Income, in the same way
 * as the detail service. Its hooks return a new Income, plus the Income persistence service and
 * the expiry DAO, each looked up from IncomeFactory on every call.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.income.FollowIncomeExpirie;
import com.galmelia.home.entity.income.Income;

public class FollowIncomeExpirieServiceImpl extends
		AbstractFollowService<FollowIncomeExpirie, Income> implements
		FollowIncomeExpirieService {

	 /**
	  * Package-private, so only code in this package can create the service.
	  */
	 FollowIncomeExpirieServiceImpl() {
	}

	@Override
	public Income getInstance() {
		return new Income();
	}

	public PersistService<Income> getPersistService() {
		return (PersistService<Income>) IncomeFactory.getIncomeService();
	}

	public FollowDao<FollowIncomeExpirie> getFollowDao() {
		return IncomeFactory.getFollowIncomeExpirieDao();
	}
}
