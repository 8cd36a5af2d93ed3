/*
 * Maps one payment card to the BankCard table: its name, number, type and expiry date, the
 * authorized purchase and withdrawal amounts, and the days of the month for purchases and debits,
 * with end-of-month flags and a deferred-debit setting. Each card must point at one BankAccount,
 * and that link does not cascade, so the account must already be managed when the card is
 * persisted. Some setters take boxed values and convert them via Tools, while others take
 * primitives directly. cloneDeep produces a copy for saving as a new row, with its own Access but
 * the same BankAccount.
 */
package com.galmelia.home.entity.bankcard;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.model.BankCardDebitPurchaseType;
import com.galmelia.home.entity.bankcard.model.BankCardType;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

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
@Table(name = "BankCard")
public class BankCard implements Persist<BankCard>, Identifiable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY lets the database generate the key on insert. The key is null on a new card and is
     * reset to null by cloneDeep.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    protected Long id;

    @Embedded
    private Access access;

    //field
    @OneToOne
    @Valid
    @NotNull
    private BankAccount bankAccount;

    @Enumerated
    private BankCardType bankCardType=BankCardType.EMPTY;

    /**
     * Required by validation and must be 3 to 40 characters long.
     */
    @Size(min = 3, max = 40)
    @NotNull
    private String bankCardName;

    /**
     * Optional; only the length is capped, at 20, and this class checks neither format nor digits.
     */
    @Size(max = 20)
    private String bankCardNumber;

    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean useByDefault=false;

    /**
     * Date only; the time of day is not kept.
     */
    @Temporal(TemporalType.DATE)
    private Date dateEndValidity;

    //thresholds
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPurchaseAuthorized=0.0d;

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountWithdrawalAuthorized=0.0d;

    //day of purchase or withdrawal 
    @Column(columnDefinition = "int DEFAULT 1")
    private int dayOfPurchase = 1;

    @Column(columnDefinition = "int DEFAULT 1")
    private int dayOfDebit = 1;

    /**
     * This class stores each end-of-month flag beside its day number and does not reconcile the
     * two.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean dayOfDebitEndOfMonth = false;

    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean dayOfPurchaseEndOfMonth = false;

    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean debitDiffered = false;
    
    /**
     * Defaults to CURRENT_MONTH and is stored as its ordinal.
     */
    @Enumerated
    private BankCardDebitPurchaseType bankCardDebitPurchaseType = BankCardDebitPurchaseType.CURRENT_MONTH;

    public boolean isDayOfPurchaseEndOfMonth() {
        return dayOfPurchaseEndOfMonth;
    }

    /**
     * Takes a primitive boolean, unlike setDayOfDebitEndOfMonth, so passing a null Boolean here
     * fails on unboxing.
     */
    public void setDayOfPurchaseEndOfMonth(boolean dayOfPurchaseEndOfMonth) {
        this.dayOfPurchaseEndOfMonth = dayOfPurchaseEndOfMonth;
    }

    public boolean isDebitDiffered() {
        return debitDiffered;
    }

    public void setDebitDiffered(boolean debitDiffered) {
        this.debitDiffered = debitDiffered;
    }

    public BankCardDebitPurchaseType getBankCardDebitPurchaseType() {
        return bankCardDebitPurchaseType;
    }

    public void setBankCardDebitPurchaseType(BankCardDebitPurchaseType bankCardDebitPurchaseType) {
        this.bankCardDebitPurchaseType = bankCardDebitPurchaseType;
    }
   

  

    /**
     * @return the dayOfDebit
     */
    public int getDayOfDebit() {
        return dayOfDebit;
    }

    /**
     * @param dayOfDebit the dayOfDebit to set
     */
    public void setDayOfDebit(Integer dayOfDebit) {
        this.dayOfDebit = Tools.getPrimitiveInt(dayOfDebit);
    }

    /**
     * @return the dayOfPurchase
     */
    public int getDayOfPurchase() {
        return dayOfPurchase;
    }

    /**
     * @param dayOfPurchase the dayOfPurchase to set
     */
    public void setDayOfPurchase(Integer dayOfPurchase) {
        this.dayOfPurchase = Tools.getPrimitiveInt(dayOfPurchase);
    }

    /**
     * @return the dayOfDebitEndOfMonth
     */
    public boolean isDayOfDebitEndOfMonth() {
        return dayOfDebitEndOfMonth;
    }

    /**
     * @param dayOfDebitEndOfMonth the dayOfDebitEndOfMonth to set
     */
    public void setDayOfDebitEndOfMonth(Boolean dayOfDebitEndOfMonth) {
        this.dayOfDebitEndOfMonth = Tools.getPrimitiveBoolean(dayOfDebitEndOfMonth);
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

    /**
     * @return the amountPurchaseAuthorized
     */
    public double getAmountPurchaseAuthorized() {
        return amountPurchaseAuthorized;
    }

    /**
     * @param amountPurchaseAuthorized the amountPurchaseAuthorized to set
     */
    public void setAmountPurchaseAuthorized(Double amountPurchaseAuthorized) {
        this.amountPurchaseAuthorized = Tools.getPrimitiveDouble(amountPurchaseAuthorized);
    }

    /**
     * @return the amountWithdrawalAuthorized
     */
    public double getAmountWithdrawalAuthorized() {
        return amountWithdrawalAuthorized;
    }

    /**
     * @param amountWithdrawalAuthorized the amountWithdrawalAuthorized to set
     */
    public void setAmountWithdrawalAuthorized(Double amountWithdrawalAuthorized) {
        this.amountWithdrawalAuthorized = Tools.getPrimitiveDouble(amountWithdrawalAuthorized);
    }

    /**
     * @return the bankAccount
     */
    public BankAccount getBankAccount() {
        return bankAccount;
    }

    /**
     * @param bankAccount the bankAccount to set
     */
    public void setBankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * @return the bankCardName
     */
    public String getBankCardName() {
        return bankCardName;
    }

    /**
     * @param bankCardName the bankCardName to set
     */
    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    /**
     * @return the bankCardNumber
     */
    public String getBankCardNumber() {
        return bankCardNumber;
    }

    /**
     * @param bankCardNumber the bankCardNumber to set
     */
    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    /**
     * @return the bankCardType
     */
    public BankCardType getBankCardType() {
        return bankCardType;
    }

    /**
     * @param bankCardType the bankCardType to set
     */
    public void setBankCardType(BankCardType bankCardType) {
        this.bankCardType = bankCardType;
    }

    /**
     * @return the dateEndValidity
     */
    public Date getDateEndValidity() {
        return dateEndValidity;
    }

    /**
     * @param dateEndValidity the dateEndValidity to set
     */
    public void setDateEndValidity(Date dateEndValidity) {
        this.dateEndValidity = dateEndValidity;
    }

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
     * Object.clone copies every field, so the copy shares this card's BankAccount, dates and
     * strings. A clone failure is logged and leaves bc as the empty card created above.
     */
    @Override
    public BankCard cloneDeep() {
        BankCard bc = new BankCard();
        try {
            bc = (BankCard) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(BankCard.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Only Access gets its own deep copy. useByDefault is kept as it is, whereas
        // BankAccount.cloneDeep clears its default flag.
        if (this.access != null) {
            bc.setAccess(this.access.cloneDeep());
        }
        // Clearing the id makes persisting the copy insert a new row.
        bc.setId(null);
        return bc;
    }

}
