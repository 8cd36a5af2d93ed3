/*
 * Binds the generic follow service to FollowIncomeDetail entries tied to Income. It gives the base
 * class its collaborators through three hooks: a new Income on each call, plus the Income
 * persistence service and the detail DAO, both fetched from IncomeFactory on every call.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.income.FollowIncomeDetail;
import com.galmelia.home.entity.income.Income;

public class FollowIncomeDetailServiceImpl extends
		AbstractFollowService<FollowIncomeDetail, Income> implements
		FollowIncomeDetailService {

	@Override
	public Income getInstance() {
		return new Income();
	}

	public PersistService<Income> getPersistService() {
		return (PersistService<Income>) IncomeFactory.getIncomeService();
	}

	public FollowDao<FollowIncomeDetail> getFollowDao() {
		return IncomeFactory.getFollowIncomeDetailDao();
	}
}
