/*
 * DAO contract for FollowIncome records, inheriting every operation from FollowDao.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.income.FollowIncome;

public interface FollowIncomeDao extends FollowDao<FollowIncome> {

}
