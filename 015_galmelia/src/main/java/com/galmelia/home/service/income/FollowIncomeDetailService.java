/*
 * Declares the follow-up service for FollowIncomeDetail records tied to an Income, adding nothing.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.income.FollowIncomeDetail;
import com.galmelia.home.entity.income.Income;

public interface FollowIncomeDetailService extends FollowService<FollowIncomeDetail, Income>
{

}
