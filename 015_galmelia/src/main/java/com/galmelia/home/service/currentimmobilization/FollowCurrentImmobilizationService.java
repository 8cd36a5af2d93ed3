/*
 * Binds the generic FollowService to FollowCurrentImmobilization and CurrentImmobilization.
 */
package com.galmelia.home.service.currentimmobilization;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.currentimmobilization.AmountCurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.FollowCurrentImmobilization;

public interface FollowCurrentImmobilizationService extends FollowService<FollowCurrentImmobilization, CurrentImmobilization>{
	/**
	 * Given one CurrentImmobilization, returns its AmountCurrentImmobilization; this is the only
	 * member this interface adds to FollowService, and errors are signalled by ErrorException.
	 */
	AmountCurrentImmobilization getAmountCurrentImmobilization(CurrentImmobilization element)throws ErrorException;
}
