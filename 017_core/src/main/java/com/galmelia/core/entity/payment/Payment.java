/*
 * Persistent record of a payment: reference, day of payment, amount, promo code, the PaymentType
 * it buys and an Access object. cloneDeep builds a copy meant to be saved as a new row. It makes a
 * shallow Object.clone, then a separate copy of the Access, then sets a null id so the
 * generated-value strategy assigns a fresh one. Strings, the Date and the PaymentType stay shared
 * between the original and the copy.
 */
package com.galmelia.core.entity.payment;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Payment of a Galmelia offer by a client.
 */
@Entity
@Table(name = "Payment")
public class Payment implements Persist<Payment>, Identifiable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    private Access access;

    /**
     * Reference of the payment (invoice sent to PayPal)
     */
    private String reference;

    /**
     * Only the day is mapped, so the time of day is dropped when stored.
     */
    @Temporal(TemporalType.DATE)
    private Date datePayment;

    /**
     * The column definition gives rows inserted without an amount a database default of 0; the
     * initializer does the same for new objects.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0d;

    private String promoCode;

    /**
     * Many payments may point to one PaymentType; cloneDeep keeps the same reference.
     */
    @ManyToOne
    private PaymentType paymentType;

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
    public Payment cloneDeep() {
        Payment o = new Payment();
        try {
            // If clone throws, the error is only logged and the blank Payment made above is
            // returned, still with a copied access and a null id.
            o = (Payment) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Payment.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (access != null) {
            o.setAccess(access.cloneDeep());
        }
        o.setId(null);
        return o;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Date getDatePayment() {
        return datePayment;
    }

    public void setDatePayment(Date datePayment) {
        this.datePayment = datePayment;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }
}
