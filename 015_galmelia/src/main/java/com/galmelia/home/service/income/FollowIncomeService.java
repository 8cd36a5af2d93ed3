/*
 * Declares the follow-up service for FollowIncome records tied to an Income, adding nothing.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.income.FollowIncome;
import com.galmelia.home.entity.income.Income;

public interface FollowIncomeService extends FollowService<FollowIncome, Income>
{

}
