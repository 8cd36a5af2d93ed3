/*
 * Gives the client one shared proxy for each of the two payment follow services. Each proxy is
 * made by the SRMI service factory on the first request and then kept. The SRMI client must be set
 * in SrmiFactory beforehand, or getSrmiServiceFactory returns null.
 */
package com.galmelia.core.client.service.payment;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.payment.FollowPaymentService;
import com.galmelia.core.service.payment.FollowPaymentTypeService;

public class PaymentFactory {

    private static FollowPaymentService theFollowPaymentService;
    private static FollowPaymentTypeService theFollowPaymentTypeService;

    public static FollowPaymentService getFollowPaymentService() {
        // The proxy is made only while the field is null, then reused for the life of the class.
        if (theFollowPaymentService == null) {
            theFollowPaymentService = SrmiFactory.getSrmiServiceFactory().createService(FollowPaymentService.class);
        }
        return theFollowPaymentService;
    }

    public static FollowPaymentTypeService getFollowPaymentTypeService() {
        if (theFollowPaymentTypeService == null) {
            theFollowPaymentTypeService = SrmiFactory.getSrmiServiceFactory().createService(FollowPaymentTypeService.class);
        }
        return theFollowPaymentTypeService;
    }
}
