/*
 * Hands out client-side proxies for six expenditure service interfaces, split into plain, detail
 * and expirie services, each paired with a Follow variant. Every getter works the same way: it
 * creates the proxy through the SRMI service factory the first time it is asked, then keeps it in
 * a private static field. No getter depends on another, so they can be called in any order.
 */
package com.galmelia.home.client.service.expenditure;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.expenditure.ExpenditureDetailService;
import com.galmelia.home.service.expenditure.ExpenditureExpirieService;
import com.galmelia.home.service.expenditure.ExpenditureService;
import com.galmelia.home.service.expenditure.FollowExpenditureDetailService;
import com.galmelia.home.service.expenditure.FollowExpenditureExpirieService;
import com.galmelia.home.service.expenditure.FollowExpenditureService;

public class ExpenditureFactory {

	/**
	 * One static field per interface, each filled independently by its own getter. Nothing in this
	 * class clears or replaces a field once it is non-null.
	 */
	private static FollowExpenditureDetailService theFollowExpenditureDetailService;
	private static FollowExpenditureExpirieService theFollowExpenditureExpirieService;
	private static ExpenditureService theExpenditureService;
	private static FollowExpenditureService theFollowExpenditureService;
	private static ExpenditureDetailService theExpenditureDetailService;
	private static ExpenditureExpirieService theExpenditureExpirieService;

	public static FollowExpenditureDetailService getFollowExpenditureDetailService() {

		// The proxy is created only while the field is null, so the first call pays the creation
		// cost and later calls just return the stored reference.
		if (theFollowExpenditureDetailService == null) {
			theFollowExpenditureDetailService = SrmiFactory.getSrmiServiceFactory().createService(FollowExpenditureDetailService.class);
		}
		return theFollowExpenditureDetailService;
	}

	public static FollowExpenditureExpirieService getFollowExpenditureExpirieService() {

		if (theFollowExpenditureExpirieService == null) {
			// The service factory is looked up through SrmiFactory.getSrmiServiceFactory() only
			// when the field is still empty. Once the proxy is stored, calls do not touch the
			// factory at all.
			theFollowExpenditureExpirieService = SrmiFactory.getSrmiServiceFactory().createService(FollowExpenditureExpirieService.class);
		}
		return theFollowExpenditureExpirieService;
	}

	public static ExpenditureService getExpenditureService() {

		if (theExpenditureService == null) {
			theExpenditureService = SrmiFactory.getSrmiServiceFactory().createService(ExpenditureService.class);
		}
		return theExpenditureService;
	}

	public static FollowExpenditureService getFollowExpenditureService() {

		if (theFollowExpenditureService == null) {
			theFollowExpenditureService = SrmiFactory.getSrmiServiceFactory().createService(FollowExpenditureService.class);
		}
		return theFollowExpenditureService;
	}

	public static ExpenditureDetailService getExpenditureDetailService() {

		if (theExpenditureDetailService == null) {
			theExpenditureDetailService = SrmiFactory.getSrmiServiceFactory().createService(ExpenditureDetailService.class);
		}
		return theExpenditureDetailService;
	}

	/**
	 * The interface class passed to createService decides which proxy type is built, so it must
	 * match the field's declared type for the assignment to compile.
	 */
	public static ExpenditureExpirieService getExpenditureExpirieService() {

		if (theExpenditureExpirieService == null) {
			theExpenditureExpirieService = SrmiFactory.getSrmiServiceFactory().createService(ExpenditureExpirieService.class);
		}
		return theExpenditureExpirieService;
	}
}
