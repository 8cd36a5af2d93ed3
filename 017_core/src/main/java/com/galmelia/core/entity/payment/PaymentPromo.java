/*
 * Serializable holder that pairs a promotion code with its discount rate. It has no id or
 * persistence mapping, and until set the fields hold null and 0.
 */
package com.galmelia.core.entity.payment;

import java.io.Serializable;

/**
 * Discount given by a promotion code.
 */
@SuppressWarnings("serial")
public class PaymentPromo implements Serializable {

    private String promoCode;
    private double discountRate;

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }
}
