/*
 * Supplies the VAT service and the follow-VAT service, each created lazily through SrmiFactory and
 * kept in a static field.
 */
package com.galmelia.home.client.service.vat;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.vat.FollowVatService;
import com.galmelia.home.service.vat.VatService;

public class VatFactory {
	private static VatService theVatService;
	private static FollowVatService theFollowVatService;
	
	public static VatService getVatService() {
		// After the first successful creation, this branch is never taken again.
		if (theVatService == null) {
			theVatService =
					SrmiFactory.getSrmiServiceFactory().createService(VatService.class);
		}
		return theVatService;
	}
	
	public static FollowVatService getFollowVatService() {
		if (theFollowVatService == null) {
			theFollowVatService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowVatService.class);
		}
		return theFollowVatService;
	}
}
