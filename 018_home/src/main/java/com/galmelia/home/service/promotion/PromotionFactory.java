/*
 * Hands out one shared Promotion service, created when the class loads.
 */
package com.galmelia.home.service.promotion;

public class PromotionFactory {

    private static PromotionService thePromotionService = new PromotionServiceImpl();

    public static PromotionService getPromotionService() {
        return thePromotionService;
    }
}
