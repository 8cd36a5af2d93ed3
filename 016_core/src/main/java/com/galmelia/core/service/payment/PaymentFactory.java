/*
 * Builds one instance of each of the four payment services when the class loads and returns those
 * same instances from its getters, so every caller shares them.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.service.payment.type.FollowPaymentTypeServiceImpl;
import com.galmelia.core.service.payment.type.PaymentTypeServiceImpl;

public class PaymentFactory {

    private static PaymentService thePaymentService = new PaymentServiceImpl();
    private static FollowPaymentService theFollowPaymentService = new FollowPaymentServiceImpl();
    /**
     * This is the only one of the four built on AbstractPersistService, bound to
     * PaymentType.class.
     */
    private static PaymentTypeService thePaymentTypeService = new PaymentTypeServiceImpl();
    private static FollowPaymentTypeService theFollowPaymentTypeService = new FollowPaymentTypeServiceImpl();

    public static FollowPaymentService getFollowPaymentService() {
        return theFollowPaymentService;
    }

    public static FollowPaymentTypeService getFollowPaymentTypeService() {
        return theFollowPaymentTypeService;
    }

    public static PaymentService getPaymentService() {
        return thePaymentService;
    }

    public static PaymentTypeService getPaymentTypeService() {
        return thePaymentTypeService;
    }
}
