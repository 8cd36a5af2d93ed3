/*
 * DAO contract for FollowIncomeDetail records; it adds nothing beyond FollowDao.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.income.FollowIncomeDetail;

public interface FollowIncomeDetailDao extends FollowDao<FollowIncomeDetail> {

}
