/*
 * Carries two totals, total and totalTtc, as primitive doubles that start at zero and are set from
 * boxed Double values through Tools.getPrimitiveDouble.
 */
package com.galmelia.home.entity.expenditure;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * Definit les montants à HT et TTC .
 */
public class AmountExpenditure implements Amount, Serializable {

    /**
     * The database default of 0 mirrors the Java initializer, so both sides start from the same
     * zero.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double total = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double totalTtc = 0d;

    public double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = Tools.getPrimitiveDouble(total);
    }

    public double getTotalTtc() {
        return totalTtc;
    }

    public void setTotalTtc(Double totalTtc) {
        this.totalTtc = Tools.getPrimitiveDouble(totalTtc);
    }

}
