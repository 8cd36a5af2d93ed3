/*
 * Plugs Expenditure into the generic follow service by supplying three hooks: a new blank
 * Expenditure, plus the persist service and the follow-detail DAO, both fetched from
 * ExpenditureFactory on each call.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditureDetail;

public class FollowExpenditureDetailServiceImpl extends AbstractFollowService<FollowExpenditureDetail, Expenditure> implements FollowExpenditureDetailService {

	@Override
	public Expenditure getInstance() {
		return new Expenditure();
	}

	@SuppressWarnings("unchecked")
	public PersistService<Expenditure> getPersistService() {
		// The factory's service is cast through the raw PersistService type, an unchecked
		// conversion, so the warning is suppressed.
		return (PersistService) ExpenditureFactory.getExpenditureService();
	}

	public FollowDao<FollowExpenditureDetail> getFollowDao() {
		return ExpenditureFactory.getFollowExpenditureDetailDao();
	}

}
