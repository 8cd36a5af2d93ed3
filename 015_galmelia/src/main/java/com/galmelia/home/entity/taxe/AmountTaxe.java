package com.galmelia.home.entity.taxe;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

public class AmountTaxe implements Amount, Serializable {

    // variables
	@Column(columnDefinition = "double DEFAULT 0")
    private double total;
	 @Column(columnDefinition = "double DEFAULT 0")
    private double totalTtc = 0d;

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
     * @return the totalTtc
     */
    public double getTotalTtc() {
        return totalTtc;
    }

    /**
     * @param totalTtc the totalTtc to set
     */
    public void setTotalTtc(Double totalTtc) {
        this.totalTtc = Tools.getPrimitiveDouble(totalTtc);
    }

}
