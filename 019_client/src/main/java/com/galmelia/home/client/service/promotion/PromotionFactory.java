/*
 * Creates the promotion service proxy through the SRMI service factory on first request, then
 * reuses the stored instance.
 */
package com.galmelia.home.client.service.promotion;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.promotion.PromotionService;

public class PromotionFactory {

	private static PromotionService thePromotionService;

	public static PromotionService getPromotionService() {

		if (thePromotionService == null) {
			thePromotionService = SrmiFactory.getSrmiServiceFactory().createService(PromotionService.class);
		}
		return thePromotionService;
	}
}
