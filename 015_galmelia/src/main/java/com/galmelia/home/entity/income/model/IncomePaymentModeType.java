package com.galmelia.home.entity.income.model;

import com.galmelia.home.entity.model.PaymentModeType;

public enum IncomePaymentModeType {

    EMPTY(PaymentModeType.EMPTY),
    TRANSFER(PaymentModeType.TRANSFER),
    REBATE_CHECK(PaymentModeType.REBATE_CHECK),
    DEPOSIT_SPECIES(PaymentModeType.DEPOSIT_SPECIES),
    WALLET(PaymentModeType.WALLLET),
    CREDIT_CARD(PaymentModeType.CREDIT_CARD),
    LEVY(PaymentModeType.LEVY),
    TIP(PaymentModeType.TIP),
    TRAITE(PaymentModeType.TRAITE),
    BAO(PaymentModeType.BAO),
    LCR(PaymentModeType.LCR);

    private PaymentModeType paymentModeType;

    private IncomePaymentModeType(PaymentModeType paymentModeCotisationSOType) {
        this.paymentModeType = paymentModeCotisationSOType;
    }

    public PaymentModeType getPaymentModeType() {
        return paymentModeType;
    }

    /**
     * Retourne si un enum contient une valeur de type {@link PaymentModeType}
     * passé en parametre
     *
     * @param paymentModeCotisationSOType
     * @return true si une valeur contient le type passé en parametre, false sinon
     */
    public static boolean contains(PaymentModeType paymentModeCotisationSOType) {
        for (IncomePaymentModeType paymentModeCotisationSOTypeEnum
                : IncomePaymentModeType.values()) {
            if (paymentModeCotisationSOTypeEnum.getPaymentModeType().equals(
                    paymentModeCotisationSOType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retourne le type de paiement {@link IncomePaymentModeType} en fonction d'un type de paiement
     * {@link PaymentModeType}
     *
     * @param paymentModeCotisationSOType
     * @return le type de paiement pour un type de paiement donné, {@link #EMPTY} sinon
     */
    public static IncomePaymentModeType getPaymentType(
            PaymentModeType paymentModeCotisationSOType) {
        for (IncomePaymentModeType paymentModeCotisationSOTypeEnum
                : IncomePaymentModeType.values()) {
            if (paymentModeCotisationSOTypeEnum.getPaymentModeType().equals(
                    paymentModeCotisationSOType)) {
                return paymentModeCotisationSOTypeEnum;
            }
        }
        return IncomePaymentModeType.EMPTY;
    }
}
