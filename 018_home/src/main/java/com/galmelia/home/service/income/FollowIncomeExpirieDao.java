/*
 * DAO contract for FollowIncomeExpirie records; it declares nothing beyond FollowDao.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.income.FollowIncomeExpirie;

public interface FollowIncomeExpirieDao extends FollowDao<FollowIncomeExpirie> {

}
