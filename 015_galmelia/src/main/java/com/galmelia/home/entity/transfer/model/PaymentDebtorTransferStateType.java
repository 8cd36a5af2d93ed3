/*
 * Narrows the shared payment states to the debtor side of a transfer, binding each constant to the
 * PaymentStateType of the same name.
 */
package com.galmelia.home.entity.transfer.model;

import com.galmelia.home.entity.model.PaymentStateType;

public enum PaymentDebtorTransferStateType {
    EMPTY(PaymentStateType.EMPTY),
    // Débiteur
    SETTLED(PaymentStateType.SETTLED),
    TO_SETTLE(PaymentStateType.TO_SETTLE);

    private PaymentStateType paymentStateType;

    PaymentDebtorTransferStateType(PaymentStateType paymentStateType){
        this.paymentStateType = paymentStateType;
    }
}
