/*
 * Splits an income amount into five primitive sums: total, to be cashed, cashed, postponed and
 * unpaid, each starting at 0 and defaulting to 0 in its column definition. Every setter takes a
 * boxed Double and unwraps it through Tools.getPrimitiveDouble. No method here computes one sum
 * from the others, so keeping total consistent with the parts is left to whoever fills them.
 */
package com.galmelia.home.entity.income;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

public class AmountIncomeExpirie implements Amount, Serializable {

    @Column(columnDefinition = "double DEFAULT 0")
    private double total = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double toCashed = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double cashed = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double postponed = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double unpaid = 0d;

    public double getCashed() {
        return cashed;
    }

    public void setCashed(Double cashed) {
        this.cashed = Tools.getPrimitiveDouble(cashed);
    }

    public double getPostponed() {
        return postponed;
    }

    public void setPostponed(Double postponed) {
        this.postponed = Tools.getPrimitiveDouble(postponed);
    }

    public double getToCashed() {
        return toCashed;
    }

    public void setToCashed(Double toCashed) {
        this.toCashed = Tools.getPrimitiveDouble(toCashed);
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = Tools.getPrimitiveDouble(total);
    }

    public double getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(Double unpaid) {
        this.unpaid = Tools.getPrimitiveDouble(unpaid);
    }

 
}
