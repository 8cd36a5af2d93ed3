/*
 * Groups five amounts: a total plus the parts to settle, settled, postponed and unpaid. Each is a
 * primitive double starting at zero, mirrored by a column default of 0, and each setter converts a
 * boxed Double through Tools.getPrimitiveDouble. Nothing here ties the four parts to total, so any
 * consistency between them has to come from whoever fills the object.
 */
package com.galmelia.home.entity.expenditure;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

public class AmountExpenditureExpirie implements Amount, Serializable {

    @Column(columnDefinition = "double DEFAULT 0")
    private double total = 0d;

    @Column(columnDefinition = "double DEFAULT 0")
    private double toSettled = 0d;

    @Column(columnDefinition = "double DEFAULT 0")
    private double settled = 0d;

    @Column(columnDefinition = "double DEFAULT 0")
    private double postponed = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double unpaid = 0d;

    public double getSettled() {
        return settled;
    }

    /**
     * The setter accepts a boxed Double while the field stays primitive, so the getter never
     * returns null.
     */
    public void setSettled(Double settled) {
        this.settled = Tools.getPrimitiveDouble(settled);
    }

    public double getToSettled() {
        return toSettled;
    }

    public void setToSettled(Double toSettled) {
        this.toSettled = Tools.getPrimitiveDouble(toSettled);
    }

    public double getPostponed() {
        return postponed;
    }

    public void setPostponed(Double postponed) {
        this.postponed = Tools.getPrimitiveDouble(postponed);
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
