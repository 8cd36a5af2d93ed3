/*
 * Flat row of a payment in a follow list: id, reference, payment date, amount and the label of its
 * payment type, all set and read through plain accessors. Its Attribute enum names the fields that
 * a list of these rows can be ordered on.
 */
package com.galmelia.core.entity.payment;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;

import java.util.Date;

@SuppressWarnings("serial")
public class FollowPayment implements Identifiable {

    /**
     * EMPTY is the constant for a column with no sort attribute, the same role EMPTY has in the
     * follow table models.
     */
    public static enum Attribute implements AttributeType {
        EMPTY, REFERENCE, DATE_PAYMENT, AMOUNT, ENTITLED_PAYMENT_TYPE
    };

    private Long id;
    private String reference;
    private Date datePayment;
    private double amount;
    private String entitledPaymentType;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it changes this row.
     */
    public Date getDatePayment() {
        return datePayment;
    }

    public void setDatePayment(Date datePayment) {
        this.datePayment = datePayment;
    }

    /**
     * Primitive, so an amount that was never set reads 0.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getEntitledPaymentType() {
        return entitledPaymentType;
    }

    public void setEntitledPaymentType(String entitledPaymentType) {
        this.entitledPaymentType = entitledPaymentType;
    }
}
