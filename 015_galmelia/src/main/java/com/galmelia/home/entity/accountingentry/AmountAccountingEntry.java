/*
 * Holds four totals for accounting entries (cashed, settled, still to cash and still to settle) as
 * primitive doubles that start at 0, exposed as an Amount. The setters take boxed Double and store
 * the result of Tools.getPrimitiveDouble, so the getters return primitives.
 */
package com.galmelia.home.entity.accountingentry;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.tools.Tools;

import java.io.Serializable;

import javax.persistence.Column;

public class AmountAccountingEntry implements Amount, Serializable {

    // Montant encaissé
    @Column(columnDefinition = "double DEFAULT 0")
    private double cashed = 0;
    // Montant réglé
    @Column(columnDefinition = "double DEFAULT 0")
    private double settled = 0;
    // Montant à encaisser
    @Column(columnDefinition = "double DEFAULT 0")
    private double toCashed = 0;
    // Montant à régler
    @Column(columnDefinition = "double DEFAULT 0")
    private double toSettled = 0;

    public double getCashed() {
        return cashed;
    }

    public void setCashed(Double cashed) {
        this.cashed = Tools.getPrimitiveDouble(cashed);
    }

    public double getSettled() {
        return settled;
    }

    public void setSettled(Double settled) {
        this.settled = Tools.getPrimitiveDouble(settled);
    }

    /**
     * The amounts still to cash and still to settle are kept apart from those already cashed and
     * settled; no method here relates them or adds them up.
     */
    public double getToCashed() {
        return toCashed;
    }

    public void setToCashed(Double toCashed) {
        this.toCashed = Tools.getPrimitiveDouble(toCashed);
    }

    public double getToSettled() {
        return toSettled;
    }

    public void setToSettled(Double toSettled) {
        this.toSettled = Tools.getPrimitiveDouble(toSettled);
    }
}
