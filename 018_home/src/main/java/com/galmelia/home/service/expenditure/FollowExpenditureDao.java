/*
 * Types the generic FollowDao to FollowExpenditure rows and declares no methods of its own.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.expenditure.FollowExpenditure;

public interface FollowExpenditureDao extends FollowDao<FollowExpenditure>
{

}
