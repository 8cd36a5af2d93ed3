/*
 * Narrows the shared PaymentModeType values to the set an expenditure may use: each constant wraps
 * exactly one PaymentModeType, and the two static lookups scan values() in declaration order, one
 * to test membership and one to map a shared value back to its expenditure constant.
 */
package com.galmelia.home.entity.expenditure.model;

import com.galmelia.home.entity.model.PaymentModeType;

public enum ExpenditurePaymentModeType {
    EMPTY(PaymentModeType.EMPTY),

    LEVY(PaymentModeType.LEVY),
    CREDIT_CARD(PaymentModeType.CREDIT_CARD),
    WALLLET(PaymentModeType.WALLLET),
    CHECK(PaymentModeType.CHECK),
    TRANSFER(PaymentModeType.TRANSFER),
    TIP(PaymentModeType.TIP),
    BANK_CHECK(PaymentModeType.BANK_CHECK),

    TRAITE(PaymentModeType.TRAITE),
    BAO(PaymentModeType.BAO),
    LCR(PaymentModeType.LCR);

    private PaymentModeType paymentModeType;

    ExpenditurePaymentModeType(PaymentModeType paymentModeType) {
        this.paymentModeType = paymentModeType;
    }

    public PaymentModeType getPaymentModeType() {
        return paymentModeType;
    }

    /**
     * A null argument never matches, because equals is called on the wrapped value, so null yields
     * false.
     */
    public static boolean contains(PaymentModeType paymentModeType) {
        for (ExpenditurePaymentModeType paymentType : ExpenditurePaymentModeType.values()) {
            if (paymentType.getPaymentModeType().equals(paymentModeType)) {
                return true;
            }
        }
        return false;
    }

    public static ExpenditurePaymentModeType getPaymentType(PaymentModeType paymentModeType) {
        for (ExpenditurePaymentModeType paymentType : ExpenditurePaymentModeType.values()) {
            if (paymentType.getPaymentModeType().equals(paymentModeType)) {
                return paymentType;
            }
        }
        // Unknown or null input maps to EMPTY, never to null.
        return ExpenditurePaymentModeType.EMPTY;
    }

}
