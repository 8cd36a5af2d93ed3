/*
 * Binds the generic FollowService to FollowCredit and Credit and adds one call tied to
 * amortization plans.
 */
package com.galmelia.home.service.credit;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.credit.Credit;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;
import com.galmelia.home.entity.credit.FollowCredit;
import com.galmelia.home.entity.expenditure.Expenditure;

public interface FollowCreditService extends FollowService<FollowCredit, Credit>{

	/**
	 * Returns an Expenditure for the given FollowAmortizationPlan; failures surface as
	 * ErrorException.
	 */
	Expenditure createExpenditure(FollowAmortizationPlan followAmortizationPlan)throws ErrorException;

}
