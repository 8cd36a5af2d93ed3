/*
 * Maps one bank account to the BankAccount table: its name, type, opening and balance dates,
 * starting and current balances and a ceiling amount, plus an embedded Access and a one-to-one
 * BankingCoordinate. Setters for the numeric and boolean columns take boxed values and convert
 * them through Tools before storing into primitive fields. cloneDeep builds a copy meant to be
 * saved as a new row, with its own coordinate and access objects and with the id and default flag
 * cleared.
 */
package com.galmelia.home.entity.bankaccount;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.contact.Contact;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "BankAccount")
public class BankAccount implements Persist<BankAccount>, Identifiable {

    private static final long serialVersionUID = 1L;
    /**
     * The AUTO strategy lets the persistence provider choose the key. It is null until the entity
     * is persisted, and cloneDeep resets it to null so the copy gets a new key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @OneToOne(cascade = CascadeType.ALL)
    @Valid
    private BankingCoordinate bankingCoordinate;

    @Embedded
    private Access access;

    /**
     * Stored as a date only, so any time of day in the Date is dropped.
     */
    @Temporal(TemporalType.DATE)
    private Date dateOpening;

    @Column(columnDefinition = "double DEFAULT 0")
    private double balance=0.00d;

    @Column(columnDefinition = "double DEFAULT 0")
    private double balanceStart=0.00d;

    /**
     * Required by validation and has no default, so it must be set before the account is
     * validated.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateBalance;

    @Column(columnDefinition = "double DEFAULT 0")
    private double ceilingDiscovered=0.00d;

    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean useByDefault=false;

    /**
     * Bean Validation treats a null name as valid; a name that is not null must be 3 to 20
     * characters long.
     */
    @Size(min = 3, max = 20)
    private String nameBankAccount;

    @Enumerated
    private BankAccountType bankAccountType=BankAccountType.EMPTY;
       
    public BankAccount() {
    }

    /**
     * @return the balanceStart
     */
    public double getBalanceStart() {
        return balanceStart;
    }

    /**
     * @param balanceStart the balanceStart to set
     */
    public void setBalanceStart(Double balanceStart) {
        this.balanceStart = Tools.getPrimitiveDouble(balanceStart);
    }

    /**
     * @return the bankAccountType
     */
    public BankAccountType getBankAccountType() {
        return bankAccountType;
    }

    /**
     * @param bankAccountType the bankAccountType to set
     */
    public void setBankAccountType(BankAccountType bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    /**
     * @return the nameBankAccount
     */
    public String getNameBankAccount() {
        return nameBankAccount;
    }

    /**
     * @param nameBankAccount the nameBankAccount to set
     */
    public void setNameBankAccount(String nameBankAccount) {
        this.nameBankAccount = nameBankAccount;
    }

  

    /**
     * @return the useByDefault
     */
    public boolean isUseByDefault() {
        return useByDefault;
    }

    /**
     * @param useByDefault the useByDefault to set
     */
    public void setUseByDefault(Boolean useByDefault) {
        this.useByDefault = Tools.getPrimitiveBoolean(useByDefault);
    }

    public double getBalance() {
        return balance;
    }

    /**
     * @param balance the balance to set
     */
    public void setBalance(Double balance) {
        this.balance = Tools.getPrimitiveDouble(balance);
    }

    /**
     * @return the bankingCoordinate
     */
    public BankingCoordinate getBankingCoordinate() {
        return bankingCoordinate;
    }

    /**
     * @param bankingCoordinate the bankingCoordinate to set
     */
    public void setBankingCoordinate(BankingCoordinate bankingCoordinate) {
        this.bankingCoordinate = bankingCoordinate;
    }

    /**
     * @return the ceilingDiscovered
     */
    public double getCeilingDiscovered() {
        return ceilingDiscovered;
    }

    /**
     * @param ceilingDiscovered the ceilingDiscovered to set
     */
    public void setCeilingDiscovered(Double ceilingDiscovered) {
        this.ceilingDiscovered = Tools.getPrimitiveDouble(ceilingDiscovered);
    }

    /**
     * @return the dateBalance
     */
    public Date getDateBalance() {
        return dateBalance;
    }

    /**
     * @param dateBalance the dateBalance to set
     */
    public void setDateBalance(Date dateBalance) {
        this.dateBalance = dateBalance;
    }

    /**
     * @return the dateOpening
     */
    public Date getDateOpening() {
        return dateOpening;
    }

    /**
     * @param dateOpening the dateOpening to set
     */
    public void setDateOpening(Date dateOpening) {
        this.dateOpening = dateOpening;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

   /**
    * Object.clone first copies all fields into o, so o shares Date objects with this instance. If
    * the clone throws, the error is logged and o stays the empty instance built just above, and
    * the later steps still run on it.
    */
   @Override
    public BankAccount cloneDeep() {
        BankAccount o = new BankAccount();
        try {
            o = (BankAccount) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The coordinate and access are replaced with their own deep copies, so edits to the copy
        // do not reach this account's objects; parts that are null stay null.
        if (this.bankingCoordinate != null) {
            o.setBankingCoordinate(this.bankingCoordinate.cloneDeep());
        }
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        // The copy is never the default account and has no id, so persisting it inserts a new row
        // instead of updating this one.
        o.setUseByDefault(false);
        o.setId(null);
        return (BankAccount) o;
    }

}
