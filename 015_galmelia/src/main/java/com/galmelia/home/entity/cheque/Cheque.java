package com.galmelia.home.entity.cheque;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * Cheque entity.
 * <p/>
 */
@Entity
@Table(name = "Cheque")
public class Cheque implements Persist<Cheque>, Identifiable {

    /*
     * Property id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    protected Long id;
    /*
     * Property access.
     */
    @Embedded
    private Access access;
    /*
     * Property orderCheque.
     */
    @Size(min = 3, max = 40)
    private String orderCheque;
    /*
     * Property bankName.
     */
    @Size(min = 3, max = 40)
    private String bankName;
    /*
     * Property number.
     */
    @Size(min = 3, max = 40)
    private String number;
    /*
     * Property canceled.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean canceled = false;

    /**
     * Get value of bankName.
     *
     * @return value of bankName.
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * Set value of bankName.
     *
     * @param bankName new value of bankName.
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Get value of canceled.
     *
     * @return value of canceled.
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Set value of canceled.
     *
     * @param canceled new value of canceled.
     */
    public void setCanceled(Boolean canceled) {
        this.canceled = Tools.getPrimitiveBoolean(canceled);
    }

    /**
     * Get value of number.
     *
     * @return value of number.
     */
    public String getNumber() {
        return number;
    }

    /**
     * Set value of number.
     *
     * @param number new value of number.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Get value of orderCheque.
     *
     * @return value of orderCheque.
     */
    public String getOrderCheque() {
        return orderCheque;
    }

    /**
     * Set value of orderCheque.
     *
     * @param orderCheque new value of orderCheque.
     */
    public void setOrderCheque(String orderCheque) {
        this.orderCheque = orderCheque;
    }

    /**
     * Get value of id.
     *
     * @return value of id.
     */
    public Long getId() {
        return id;
    }

    /**
     * Set value of id.
     *
     * @param id new value of id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Get value of access.
     *
     * @return value of access.
     */
    public Access getAccess() {
        return access;
    }

    /**
     * Set value of access.
     *
     * @param access new value of access.
     */
    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public Cheque cloneDeep() {
        Cheque o = new Cheque();
        try {
            o = (Cheque) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Cheque.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (access != null) {
            o.setAccess(access.cloneDeep());
        }
        o.setId(null);
        return o;
    }
}
