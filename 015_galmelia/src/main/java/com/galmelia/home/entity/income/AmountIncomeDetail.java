/*
 * Holds two money totals, detail and detailTtc, as primitive doubles that start at zero and are
 * exposed through the pagination Amount interface; each setter takes a boxed Double and stores
 * whatever Tools.getPrimitiveDouble returns for it.
 */
package com.galmelia.home.entity.income;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

public class AmountIncomeDetail implements Amount, Serializable {

    private double detail = 0d;
    private double detailTtc = 0d;

    public double getDetail() {
        return detail;
    }

    public void setDetail(Double detail) {
        this.detail = Tools.getPrimitiveDouble(detail);
    }

    public double getDetailTtc() {
        return detailTtc;
    }

    public void setDetailTtc(Double detailTtc) {
        this.detailTtc = Tools.getPrimitiveDouble(detailTtc);
    }

}
