/*
 * Declares the follow DAO type for FollowExpenditureExpirie entities, adding no methods beyond
 * FollowDao.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.expenditure.FollowExpenditureExpirie;

public interface FollowExpenditureExpirieDao extends FollowDao<FollowExpenditureExpirie> {

}
