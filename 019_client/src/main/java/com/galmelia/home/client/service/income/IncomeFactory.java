/*
 * Hands out client-side proxies for six income service interfaces, split into plain, detail and
 * expirie services, each with a Follow counterpart. Each getter builds its proxy through the SRMI
 * service factory on first use and stores it in a private static field. The getters share no state
 * with one another beyond that factory.
 */
package com.galmelia.home.client.service.income;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.income.FollowIncomeDetailService;
import com.galmelia.home.service.income.FollowIncomeExpirieService;
import com.galmelia.home.service.income.FollowIncomeService;
import com.galmelia.home.service.income.IncomeDetailService;
import com.galmelia.home.service.income.IncomeExpirieService;
import com.galmelia.home.service.income.IncomeService;

public class IncomeFactory {

	/**
	 * Each field caches exactly one proxy and is written only by its matching getter when found
	 * null.
	 */
	private static FollowIncomeDetailService theFollowIncomeDetailService;
	private static FollowIncomeExpirieService theFollowIncomeExpirieService;
	private static IncomeService theIncomeService;
	private static FollowIncomeService theFollowIncomeService;
	private static IncomeDetailService theIncomeDetailService;
	private static IncomeExpirieService theIncomeExpirieService;

	public static FollowIncomeDetailService getFollowIncomeDetailService() {

		// Creation happens only while the field is empty. After that, this getter returns the same
		// stored reference on each call.
		if (theFollowIncomeDetailService == null) {
			theFollowIncomeDetailService = SrmiFactory.getSrmiServiceFactory().createService(FollowIncomeDetailService.class);
		}
		return theFollowIncomeDetailService;
	}

	public static FollowIncomeExpirieService getFollowIncomeExpirieService() {

		if (theFollowIncomeExpirieService == null) {
			theFollowIncomeExpirieService = SrmiFactory.getSrmiServiceFactory().createService(FollowIncomeExpirieService.class);
		}
		return theFollowIncomeExpirieService;
	}

	public static IncomeService getIncomeService() {

		if (theIncomeService == null) {
			// The class literal passed to createService selects the remote interface, and it
			// matches the type of the field it is stored in.
			theIncomeService = SrmiFactory.getSrmiServiceFactory().createService(IncomeService.class);
		}
		return theIncomeService;
	}

	public static FollowIncomeService getFollowIncomeService() {

		if (theFollowIncomeService == null) {
			theFollowIncomeService = SrmiFactory.getSrmiServiceFactory().createService(FollowIncomeService.class);
		}
		return theFollowIncomeService;
	}

	public static IncomeDetailService getIncomeDetailService() {

		if (theIncomeDetailService == null) {
			theIncomeDetailService = SrmiFactory.getSrmiServiceFactory().createService(IncomeDetailService.class);
		}
		return theIncomeDetailService;
	}

	public static IncomeExpirieService getIncomeExpirieService() {

		if (theIncomeExpirieService == null) {
			theIncomeExpirieService = SrmiFactory.getSrmiServiceFactory().createService(IncomeExpirieService.class);
		}
		return theIncomeExpirieService;
	}
}
