/*
 * Persistent payment type with an entitled, an amount, nbMonth and an Access object. cloneDeep
 * copies it so it can be saved as a new row. It makes a shallow Object.clone, a separate copy of
 * the Access when there is one, and sets a null id so persisting the copy generates a new one.
 */
package com.galmelia.core.entity.payment;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Offer of Galmelia that can be bought: its price and the months of licence it gives.
 */
@Entity
@Table(name = "PaymentType")
public class PaymentType implements Persist<PaymentType>, Identifiable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    private Access access;

    private String entitled;

    /**
     * The database default of 0 covers rows inserted without the column; the initializer covers
     * new objects.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0d;

    /**
     * Same pattern for nbMonth: 0 both as the database default and in a new object.
     */
    @Column(columnDefinition = "int DEFAULT 0")
    private int nbMonth = 0;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public PaymentType cloneDeep() {
        PaymentType o = new PaymentType();
        try {
            // On CloneNotSupportedException the error is only logged, and the blank PaymentType
            // from the line above is returned.
            o = (PaymentType) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(PaymentType.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (access != null) {
            o.setAccess(access.cloneDeep());
        }
        // Clearing the id makes the copy a new entity, not a second handle on the same row.
        o.setId(null);
        return o;
    }

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getNbMonth() {
        return nbMonth;
    }

    public void setNbMonth(int nbMonth) {
        this.nbMonth = nbMonth;
    }
}
