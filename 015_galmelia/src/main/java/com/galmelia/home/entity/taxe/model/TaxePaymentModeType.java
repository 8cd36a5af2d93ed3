/*
 * Tax-side payment modes. Each constant carries the PaymentModeType of the same name, which
 * getPaymentModeType returns, so a new constant needs a matching general mode to pass to the
 * constructor.
 */
package com.galmelia.home.entity.taxe.model;

import com.galmelia.home.entity.model.PaymentModeType;

public enum TaxePaymentModeType {
    EMPTY(PaymentModeType.EMPTY),

    LEVY(PaymentModeType.LEVY),
    CREDIT_CARD(PaymentModeType.CREDIT_CARD),
    WALLLET(PaymentModeType.WALLLET),
    CHECK(PaymentModeType.CHECK),
    TRANSFER(PaymentModeType.TRANSFER),
    TIP(PaymentModeType.TIP),
    BANK_CHECK(PaymentModeType.BANK_CHECK);

    private PaymentModeType paymentModeType;

    TaxePaymentModeType(PaymentModeType paymentModeType) {
        this.paymentModeType = paymentModeType;
    }

    public PaymentModeType getPaymentModeType() {
        return paymentModeType;
    }

}
