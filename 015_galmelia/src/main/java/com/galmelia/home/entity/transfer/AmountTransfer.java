/*
 * Carries one total as an Amount, the kind of value a PaginableList keeps beside its page; the
 * setter stores a boxed Double through Tools.getPrimitiveDouble.
 */
package com.galmelia.home.entity.transfer;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

public class AmountTransfer implements Amount, Serializable {

    private double total = 0d;

    public double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = Tools.getPrimitiveDouble(total);
    }

}
