package com.galmelia.home.entity.income.model;

import com.galmelia.home.entity.model.PaymentStateType;

public enum IncomePaymentStateType {

    EMPTY(PaymentStateType.EMPTY),
    CANCELED(PaymentStateType.CANCELED),
    POSTPONED(PaymentStateType.POSTPONED),
    CASHED(PaymentStateType.CASHED),
    TO_CASHED(PaymentStateType.TO_CASHED);

    private PaymentStateType paymentStateType;

    private IncomePaymentStateType(PaymentStateType stateExpirieType) {
        this.paymentStateType = stateExpirieType;
    }

    public PaymentStateType getPaymentStateType() {
        return paymentStateType;
    }

    /**
     * Retourne si un enum contient une valeur de type {@link PaymentStateType}
     * passée en parametre
     *
     * @param stateExpirieType
     * @return true si une valeur contient le type passé en parametre, false sinon
     */
    public static boolean contains(PaymentStateType stateExpirieType) {
        for (IncomePaymentStateType expirieStateTypeEnum : IncomePaymentStateType.values()) {
            if (expirieStateTypeEnum.getPaymentStateType().equals(stateExpirieType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retourne le type d'état {@link IncomePaymentStateType} en fonction d'un type
     * d'état {@link PaymentStateType}
     *
     * @param stateExpirieType
     * @return le type d'état pour un type d'état donné, {@link #EMPTY} sinon
     */
    public static IncomePaymentStateType getStateType(PaymentStateType stateExpirieType) {
        for (IncomePaymentStateType expirieStateTypeEnum : IncomePaymentStateType.values()) {
            if (expirieStateTypeEnum.getPaymentStateType().equals(stateExpirieType)) {
                return expirieStateTypeEnum;
            }
        }
        return IncomePaymentStateType.EMPTY;
    }
}
