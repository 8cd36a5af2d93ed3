/*
 * Holds a credit and a debit total as primitive doubles that start at 0, exposed as an Amount; the
 * setters accept boxed Double values and store what Tools.getPrimitiveDouble returns.
 */
package com.galmelia.ae.entity.journalbank;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

public class AmountJournalBank implements Amount, Serializable {

    private double credit = 0;
    private double debit = 0;

    public double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = Tools.getPrimitiveDouble(credit);
    }

    public double getDebit() {
        return debit;
    }

    public void setDebit(Double debit) {
        this.debit = Tools.getPrimitiveDouble(debit);
    }
}
