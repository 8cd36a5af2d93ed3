/*
 * Narrows the shared payment states to the creditor side of a transfer, binding each constant to
 * the PaymentStateType of the same name.
 */
package com.galmelia.home.entity.transfer.model;

import com.galmelia.home.entity.model.PaymentStateType;

public enum PaymentCreditorTransferStateType {
    EMPTY(PaymentStateType.EMPTY),
    // Créditeur
    CASHED(PaymentStateType.CASHED),
    TO_CASHED(PaymentStateType.TO_CASHED);

    private PaymentStateType paymentStateType;

    PaymentCreditorTransferStateType(PaymentStateType paymentStateType){
        this.paymentStateType = paymentStateType;
    }
}
