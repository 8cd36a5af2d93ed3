package com.galmelia.home.entity.taxe;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

public class AmountTaxeDetail implements Amount, Serializable {

    // variables
    private double detail  = 0d;
    private double detailTtc  = 0d;

    /**
     * @return the detail
     */
    public double getDetail() {
        return detail;
    }

    /**
     * @param detail the detail to set
     */
    public void setDetail(Double detail) {
        this.detail = Tools.getPrimitiveDouble(detail);
    }

    /**
     * @return the detailTtc
     */
    public double getDetailTtc() {
        return detailTtc;
    }

    /**
     * @param detailTtc the detailTtc to set
     */
    public void setDetailTtc(Double detailTtc) {
        this.detailTtc = Tools.getPrimitiveDouble(detailTtc);
    }

}
