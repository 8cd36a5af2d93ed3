/*
 * Provides the budget service and the budget follow-up service. SrmiFactory builds each on its
 * first request, and later requests reuse the cached static instance.
 */
package com.galmelia.home.client.service.budget;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.budget.BudgetService;
import com.galmelia.home.service.budget.FollowBudgetService;

public class BudgetFactory {
	private static BudgetService theBudgetService;
	private static FollowBudgetService theFollowBudgetService;

	public static BudgetService getBudgetService() {
		// The null check limits creation to the first call; afterwards the stored service is
		// returned directly.
		if (theBudgetService == null) {
			theBudgetService = (BudgetService) SrmiFactory
					.getSrmiServiceFactory().createService(BudgetService.class);

		}
		return theBudgetService;
	}
	
	public static FollowBudgetService getFollowBudgetService() {
		if (theFollowBudgetService == null) {
			theFollowBudgetService = (FollowBudgetService) SrmiFactory
					.getSrmiServiceFactory().createService(FollowBudgetService.class);

		}
		return theFollowBudgetService;
	}
}
