/*
 * Holds the client's six tax-related services. Each is created on demand by SrmiFactory's service
 * factory from its interface class and kept in its own static field. Each getter checks its field,
 * creates the service only when the field is null, and then returns the stored object, so repeated
 * calls from any screen reuse one instance. The getters do not depend on one another and may be
 * called in any order.
 */
package com.galmelia.home.client.service.taxe;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.taxe.FollowTaxeDetailService;
import com.galmelia.home.service.taxe.FollowTaxeExpirieService;
import com.galmelia.home.service.taxe.FollowTaxeService;
import com.galmelia.home.service.taxe.TaxeDetailService;
import com.galmelia.home.service.taxe.TaxeExpirieService;
import com.galmelia.home.service.taxe.TaxeService;

public class TaxeFactory {
	/**
	 * These fields stay null until the matching getter first runs. They are assigned only inside
	 * their getters, so once set, an instance lasts for the rest of the run.
	 */
	private static FollowTaxeDetailService theFollowTaxeDetailService;
	private static FollowTaxeExpirieService theFollowTaxeExpirieService;
	private static TaxeService theTaxeService;
	private static FollowTaxeService theFollowTaxeService;
	private static TaxeDetailService theTaxeDetailService;
	private static TaxeExpirieService theTaxeExpirieService;
	
	public static FollowTaxeDetailService getFollowTaxeDetailService() {
		// Every getter uses the same check-then-create step. The interface class passed to
		// createService decides which service comes back.
		if (theFollowTaxeDetailService == null) {
			theFollowTaxeDetailService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowTaxeDetailService.class);
		}
		return theFollowTaxeDetailService;
	}

	public static FollowTaxeExpirieService getFollowTaxeExpirieService() {
		if (theFollowTaxeExpirieService == null) {
			theFollowTaxeExpirieService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowTaxeExpirieService.class);
		}
		return theFollowTaxeExpirieService;
	}

	public static TaxeService getTaxeService() {
		if (theTaxeService == null) {
			theTaxeService =
					SrmiFactory.getSrmiServiceFactory().createService(TaxeService.class);
		}
		return theTaxeService;
	}

	public static FollowTaxeService getFollowTaxeService() {
		if (theFollowTaxeService == null) {
			theFollowTaxeService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowTaxeService.class);
		}
		return theFollowTaxeService;
	}

	public static TaxeDetailService getTaxeDetailService() {
		if (theTaxeDetailService == null) {
			theTaxeDetailService =
					SrmiFactory.getSrmiServiceFactory().createService(TaxeDetailService.class);
		}
		return theTaxeDetailService;
	}

	public static TaxeExpirieService getTaxeExpirieService() {
		if (theTaxeExpirieService == null) {
			theTaxeExpirieService =
					SrmiFactory.getSrmiServiceFactory().createService(TaxeExpirieService.class);
		}
		return theTaxeExpirieService;
	}
}
