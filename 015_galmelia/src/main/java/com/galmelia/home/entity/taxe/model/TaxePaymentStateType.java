/*
 * Tax-side payment states. Each constant wraps the PaymentStateType of the same name, which
 * getPaymentStateType returns, and EMPTY maps to EMPTY.
 */
package com.galmelia.home.entity.taxe.model;

import com.galmelia.home.entity.model.PaymentStateType;

public enum TaxePaymentStateType {
    EMPTY(PaymentStateType.EMPTY),

    CANCELED(PaymentStateType.CANCELED),
    POSTPONED(PaymentStateType.POSTPONED),
    SETTLED(PaymentStateType.SETTLED),
    TO_SETTLE(PaymentStateType.TO_SETTLE);

    private PaymentStateType paymentStateType;

    TaxePaymentStateType(PaymentStateType paymentStateType) {
        this.paymentStateType = paymentStateType;
    }

    public PaymentStateType getPaymentStateType() {
        return paymentStateType;
    }

}
