/*
 * Flat row of a payment type in a follow list: id, entitled, amount and nbMonth. Its Attribute
 * enum names the fields the list can be ordered on, and EMPTY stands for no attribute.
 */
package com.galmelia.core.entity.payment;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;

@SuppressWarnings("serial")
public class FollowPaymentType implements Identifiable {

    public static enum Attribute implements AttributeType {
        EMPTY, ENTITLED, AMOUNT, NB_MONTH
    };

    private Long id;
    private String entitled;
    private double amount;
    private int nbMonth;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Primitive, so a value that was never set reads 0.
     */
    public int getNbMonth() {
        return nbMonth;
    }

    public void setNbMonth(int nbMonth) {
        this.nbMonth = nbMonth;
    }
}
