/*
 * Declares the follow-up service for FollowIncomeExpirie records tied to an Income, adding nothing
 * to FollowService.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.income.FollowIncomeExpirie;
import com.galmelia.home.entity.income.Income;

public interface FollowIncomeExpirieService extends FollowService<FollowIncomeExpirie, Income>
{

}
