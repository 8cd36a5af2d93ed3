/*
 * Serializable Amount holder for three doubles (budget, real and gap), each defaulting to 0 and
 * set through boxed setters converted by Tools.getPrimitiveDouble. The gap is stored as given;
 * nothing here derives it from the other two.
 */
package com.galmelia.home.entity.budget;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

public class AmountBudget implements Amount, Serializable {

    private double budget = 0;
    private double real = 0;
    private double gap = 0;

    public double getBudget() {
        return budget;
    }

    public void setBudget(Double budget) {
        this.budget = Tools.getPrimitiveDouble(budget);
    }

    public double getGap() {
        return gap;
    }

    public void setGap(Double gap) {
        this.gap = Tools.getPrimitiveDouble(gap);
    }

    public double getReal() {
        return real;
    }

    public void setReal(Double real) {
        this.real = Tools.getPrimitiveDouble(real);
    }
}
