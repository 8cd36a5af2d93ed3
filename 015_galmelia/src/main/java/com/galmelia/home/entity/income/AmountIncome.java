/*
 * Holds an income total and its TTC counterpart as primitive doubles that start at 0 in Java and
 * default to 0 in the column definition. Setters take boxed Double values and unwrap them through
 * Tools.getPrimitiveDouble, so the getters return primitives.
 */
package com.galmelia.home.entity.income;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

public class AmountIncome implements Amount, Serializable {

    @Column(columnDefinition = "double DEFAULT 0")
    private double total = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double totalTtc = 0d;

    public double getTotalTtc() {
        return totalTtc;
    }

    public void setTotalTtc(Double totalTtc) {
        this.totalTtc = Tools.getPrimitiveDouble(totalTtc);
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = Tools.getPrimitiveDouble(total);
    }



}
