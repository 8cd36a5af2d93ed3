/*
 * Embeddable value holding an account id, an owner id and a deletion date, with the date stored as
 * date-only through @Temporal(DATE). Equality and hashing use all three fields, so two instances
 * match only when every field is equal or both are null.
 */
package com.galmelia.core.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Embeddable
public class Access implements Serializable, Cloneable {

    private Long idAccount;
    private Long idOwner;

    @Temporal(TemporalType.DATE)
    private Date dateDeletion;

    public Date getDateDeletion() {
        return dateDeletion;
    }

    public void setDateDeletion(Date dateDeletion) {
        this.dateDeletion = dateDeletion;
    }

    public Long getIdAccount() {
        return idAccount;
    }

    public void setIdAccount(Long idAccount) {
        this.idAccount = idAccount;
    }

    public Long getIdOwner() {
        return idOwner;
    }

    public void setIdOwner(Long idOwner) {
        this.idOwner = idOwner;
    }

    /**
     * Returns the result of Object.clone, which copies field references, so the copy shares the
     * same Date instance. The catch branch logs and returns an empty Access, but it is not reached
     * because the class implements Cloneable.
     */
    public Access cloneDeep() {

        Access c = null;
        try {
            c = (Access) super.clone();

        } catch (CloneNotSupportedException ex) {
            c = new Access();
            Logger.getLogger(Access.class.getName()).log(Level.SEVERE, null, ex);
        }
        return c;
    }

    @Override
    public int hashCode() {
        // Folds the three fields into the hash with multiplier 89 from seed 5, counting null as 0;
        // all fields null gives 5*89*89*89 = 3524845.
        int hash = 5;
        hash = 89 * hash + (this.idAccount != null ? this.idAccount.hashCode() : 0);
        hash = 89 * hash + (this.idOwner != null ? this.idOwner.hashCode() : 0);
        hash = 89 * hash + (this.dateDeletion != null ? this.dateDeletion.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Access other = (Access) obj;
        // The reference check covers the case where both are null; otherwise equals decides.
        if (this.idAccount != other.idAccount && (this.idAccount == null || !this.idAccount.equals(other.idAccount))) {
            return false;
        }
        if (this.idOwner != other.idOwner && (this.idOwner == null || !this.idOwner.equals(other.idOwner))) {
            return false;
        }
        if (this.dateDeletion != other.dateDeletion && (this.dateDeletion == null || !this.dateDeletion.equals(other.dateDeletion))) {
            return false;
        }
        return true;
    }
}
