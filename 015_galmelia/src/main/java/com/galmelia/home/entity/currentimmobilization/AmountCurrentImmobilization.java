/*
 * Holds a single serializable amount as a primitive double that starts at zero and is filled
 * through a setter taking a boxed Double.
 */
package com.galmelia.home.entity.currentimmobilization;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

public class AmountCurrentImmobilization implements Amount, Serializable {

    private double amount = 0d;

    public double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

}
