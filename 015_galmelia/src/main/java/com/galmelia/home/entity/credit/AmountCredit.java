package com.galmelia.home.entity.credit;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * AmountCredit.
 * <p/>
 */
public class AmountCredit implements Amount, Serializable {

    /*
     * Property credit.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double credit = 0.0;

    /**
     * Get value of credit.
     *
     * @return value of credit.
     */
    public double getCredit() {
        return credit;
    }

    /**
     * Set value of credit.
     *
     * @param credit new value of credit.
     */
    public void setCredit(Double credit) {
        this.credit = Tools.getPrimitiveDouble(credit);
    }
}
