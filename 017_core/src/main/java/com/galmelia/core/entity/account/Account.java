/*
 * Persists an account as a JPA entity in the Account table: a reference, the owner user's id, a
 * user limit, status flags, an expiry date and a cascaded link to its Client. The user limit and
 * the flags have the same defaults in their field initializers and in their column definitions, 0
 * and false. cloneDeep returns an unsaved copy with its own Access.
 */
package com.galmelia.core.entity.account;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.administration.Client;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Account of a household (or company): its users share its data.
 */
@Entity
@Table(name = "Account")
public class Account implements Persist<Account>, Identifiable {

    private static final long serialVersionUID = 1L;

    /**
     * Unique identification of the object
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * Carries no JPA annotation; cloneDeep gives each copy its own Access through
     * access.cloneDeep().
     */
    private Access access;

    private String reference;

    /**
     * Id of the user owner of the account
     */
    private Long idSuperAdmin;

    /**
     * 0 both as the field value and as the column default; this class does not check the limit
     * against anything.
     */
    @Column(columnDefinition = "int DEFAULT 0")
    private int maxUser = 0;

    /**
     * These three flags start false in Java and in the column definition, and this class keeps no
     * rule between them.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean activated = false;

    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean maintenance = false;

    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean deleted = false;

    /**
     * Only the calendar day is stored, so any time of day is dropped when saved.
     */
    @Temporal(TemporalType.DATE)
    private Date expireDate;

    /**
     * Client of Galmelia (licence) of the account
     */
    @OneToOne(cascade = CascadeType.ALL)
    private Client client;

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

    /**
     * Starts from the shallow Object.clone, so the copy shares the Client and the expiry Date
     * object with this account; because of CascadeType.ALL, a persist, merge or remove on either
     * account also reaches that one Client.
     */
    @Override
    public Account cloneDeep() {
        // Fallback if clone throws CloneNotSupportedException: the error is logged and a blank
        // Account is returned, with access set only when this one has one.
        Account o = new Account();
        try {
            o = (Account) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Account.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (access != null) {
            o.setAccess(access.cloneDeep());
        }
        // Clearing id makes the copy a new entity that gets its own generated id when persisted.
        o.setId(null);
        return o;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Long getIdSuperAdmin() {
        return idSuperAdmin;
    }

    public void setIdSuperAdmin(Long idSuperAdmin) {
        this.idSuperAdmin = idSuperAdmin;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
