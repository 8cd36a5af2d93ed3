/*
 * Types the generic FollowDao to FollowExpenditureDetail rows without declaring any further
 * methods.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.expenditure.FollowExpenditureDetail;

public interface FollowExpenditureDetailDao extends
    FollowDao<FollowExpenditureDetail>
{

}
