package com.galmelia.home.entity.taxe;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

public class AmountTaxeExpirie implements Amount, Serializable {

    // variables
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

    // getter and setters
    /**
     * @return the settled
     */
    public double getSettled() {
        return settled;
    }

    /**
     * @param settled the settled to set
     */
    public void setSettled(Double settled) {
        this.settled = Tools.getPrimitiveDouble(settled);
    }

    /**
     * @return the toSettled
     */
    public double getToSettled() {
        return toSettled;
    }

    /**
     * @param toSettled the toSettled to set
     */
    public void setToSettled(Double toSettled) {
        this.toSettled = Tools.getPrimitiveDouble(toSettled);
    }

    /**
     * @return the postponed
     */
    public double getPostponed() {
        return postponed;
    }

    /**
     * @param postponed the postponed to set
     */
    public void setPostponed(Double postponed) {
        this.postponed = Tools.getPrimitiveDouble(postponed);
    }

    /**
     * @return the total
     */
    public double getTotal() {
        return total;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(Double total) {
        this.total = Tools.getPrimitiveDouble(total);
    }

    /**
     * @return the unpaid
     */
    public double getUnpaid() {
        return unpaid;
    }

    /**
     * @param unpaid the unpaid to set
     */
    public void setUnpaid(Double unpaid) {
        this.unpaid = Tools.getPrimitiveDouble(unpaid);
    }
}
