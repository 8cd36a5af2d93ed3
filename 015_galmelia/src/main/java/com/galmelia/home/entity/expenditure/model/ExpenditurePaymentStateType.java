/*
 * Narrows the shared PaymentStateType values to the states an expenditure payment may take; each
 * constant wraps one PaymentStateType, and the static lookups walk values() to test membership or
 * to translate a shared state back.
 */
package com.galmelia.home.entity.expenditure.model;

import com.galmelia.home.entity.model.PaymentStateType;

public enum ExpenditurePaymentStateType {
    EMPTY(PaymentStateType.EMPTY),

    CANCELED(PaymentStateType.CANCELED),
    POSTPONED(PaymentStateType.POSTPONED),
    SETTLED(PaymentStateType.SETTLED),
    TO_SETTLE(PaymentStateType.TO_SETTLE);

    private PaymentStateType paymentStateType;

    ExpenditurePaymentStateType(PaymentStateType paymentStateType) {
        this.paymentStateType = paymentStateType;
    }

    public PaymentStateType getPaymentStateType() {
        return paymentStateType;
    }

    /**
     * Null input returns false, since equals runs on the wrapped value.
     */
    public static boolean contains(PaymentStateType paymentStateType) {
        for (ExpenditurePaymentStateType stateExpirieType : ExpenditurePaymentStateType.values()) {
            if (stateExpirieType.getPaymentStateType().equals(paymentStateType)) {
                return true;
            }
        }
        return false;
    }

    public static ExpenditurePaymentStateType getStateType(PaymentStateType paymentStateType) {
        for (ExpenditurePaymentStateType stateExpirieType : ExpenditurePaymentStateType.values()) {
            if (stateExpirieType.getPaymentStateType().equals(paymentStateType)) {
                return stateExpirieType;
            }
        }
        // No match, including null, gives EMPTY, so callers never receive null.
        return ExpenditurePaymentStateType.EMPTY;
    }

}
