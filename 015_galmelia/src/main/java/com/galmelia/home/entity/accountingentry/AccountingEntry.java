/*
 * JPA entity for one accounting entry tied to a single bank account. It records four running
 * amounts (cashed, to cash, settled, to settle), a debit and a credit, the entry and invoice
 * dates, references to the invoice source and the third party, and enums for part, refund,
 * reconciliation, payment mode and payment state. Bean validation requires a valid, non-null bank
 * account and a non-null entry date, and limits the length of the third-party, payment-label and
 * invoice-number strings. Amount and flag setters take boxed values and unwrap them through Tools
 * into primitive fields. cloneDeep makes a shallow clone, deep-copies only access and clears the
 * id.
 */
package com.galmelia.home.entity.accountingentry;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.PaymentModeType;
import com.galmelia.home.entity.model.PaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.model.RefundType;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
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
@Table(name = "AccountingEntry")
public class AccountingEntry implements Persist<AccountingEntry>, Identifiable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated by the persistence provider with the AUTO strategy; cloneDeep sets it to null so a
     * copy has no identity until the provider assigns one.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Has no mapping annotation; when an entry is cloned, it is copied through its own cloneDeep.
     */
    private Access access;
    @OneToOne
    @Valid
    @NotNull
    private BankAccount bankAccount;
    // Montant encaissé
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountCashed = 0;
    // Montant à encaisser
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountToCashed = 0;
    // Montant réglé
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountSettled = 0;
    // Montant à régler
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountToSettled = 0;
    // Date de formation de l'ecriture comptable
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateAccountingEntry;
    // Date de la facture
    @Temporal(TemporalType.DATE)
    private Date dateInvoice;
    /**
     * AccountingEntryTools derives accountingEntryPartType from a PartType passed alongside the
     * entry, not from this field.
     */
    private PartType partType;
    // Identifiant unique ecriture. Reference à la source de la facture
    private Long idExpirie;
    private Long idInvoice;
    // Tiers de l'operation
    @Size(max = 40)
    private String tiers;
    // Tiers de l'operation
    private Long idTiers;
    @Enumerated
    private ReconciliationType reconciliationType;
    // Mode de paiement
    @Enumerated
    private PaymentModeType paymentModeType;
    // Intitulé du moyen
    @Size(max = 100)
    private String paymentModeEntitled;
    @Enumerated
    private PaymentStateType paymentStateType;
    // Nunméro d'identification de la réception facture.
    @Size(max = 50)
    private String numberInvoice;
    /**
     * Like the four amounts above, this defaults to 0 both in the field initializer and in the
     * column definition, so rows inserted without the column still read as 0.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double debit = 0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double credit = 0;
    /**
     * Starts as EMPTY instead of null, so an entry saved without a refund still has a defined
     * value.
     */
    @Enumerated
    private RefundType refundType = RefundType.EMPTY;
    /**
     * AccountingEntryTools.processAccountingEntry overwrites this value and sets null when the
     * part type it gets is null or not matched.
     */
    @Enumerated
    private AccountingEntryPartType accountingEntryPartType = AccountingEntryPartType.EMPTY;
    /**
     * Defaults to true in both Java and the database; processAccountingEntry recomputes it only
     * when a due date and a profile are both given.
     */
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean afterFirstDateInvoice = true;

    public String getPaymentModeEntitled() {
        return paymentModeEntitled;
    }

    public void setPaymentModeEntitled(String paymentModeEntitled) {
        this.paymentModeEntitled = paymentModeEntitled;
    }

    public boolean isAfterFirstDateInvoice() {
        return afterFirstDateInvoice;
    }

    /**
     * Takes a Boolean and unwraps it through Tools.getPrimitiveBoolean, as the amount setters do
     * with Tools.getPrimitiveDouble.
     */
    public void setAfterFirstDateInvoice(Boolean afterFirstDateInvoice) {
        this.afterFirstDateInvoice = Tools.getPrimitiveBoolean(afterFirstDateInvoice);
    }

    public AccountingEntryPartType getAccountingEntryPartType() {
        return accountingEntryPartType;
    }

    public void setAccountingEntryPartType(AccountingEntryPartType accountingEntryPartType) {
        this.accountingEntryPartType = accountingEntryPartType;
    }

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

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

    public Date getDateInvoice() {
        return dateInvoice;
    }

    public void setDateInvoice(Date dateInvoice) {
        this.dateInvoice = dateInvoice;
    }

    public PaymentModeType getPaymentModeType() {
        return paymentModeType;
    }

    public void setPaymentModeType(PaymentModeType paymentModeType) {
        this.paymentModeType = paymentModeType;
    }

    public PaymentStateType getPaymentStateType() {
        return paymentStateType;
    }

    public void setPaymentStateType(PaymentStateType paymentStateType) {
        this.paymentStateType = paymentStateType;
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
    }

    public Long getIdTiers() {
        return idTiers;
    }

    public void setIdTiers(Long idTiers) {
        this.idTiers = idTiers;
    }

    public ReconciliationType getReconciliationType() {
        return reconciliationType;
    }

    public void setReconciliationType(ReconciliationType reconciliationType) {
        this.reconciliationType = reconciliationType;
    }

    public String getTiers() {
        return tiers;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public double getAmountCashed() {
        return amountCashed;
    }

    public void setAmountCashed(Double amountCashed) {
        this.amountCashed = Tools.getPrimitiveDouble(amountCashed);
    }

    public double getAmountSettled() {
        return amountSettled;
    }

    public void setAmountSettled(Double amountSettled) {
        this.amountSettled = Tools.getPrimitiveDouble(amountSettled);
    }

    public double getAmountToCashed() {
        return amountToCashed;
    }

    public void setAmountToCashed(Double amountToCashed) {
        this.amountToCashed = Tools.getPrimitiveDouble(amountToCashed);
    }

    public double getAmountToSettled() {
        return amountToSettled;
    }

    public void setAmountToSettled(Double amountToSettled) {
        this.amountToSettled = Tools.getPrimitiveDouble(amountToSettled);
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public Date getDateAccountingEntry() {
        return dateAccountingEntry;
    }

    public void setDateAccountingEntry(Date dateAccountingEntry) {
        this.dateAccountingEntry = dateAccountingEntry;
    }

    public Long getIdExpirie() {
        return idExpirie;
    }

    public void setIdExpirie(Long idExpirie) {
        this.idExpirie = idExpirie;
    }

    public Long getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(Long idInvoice) {
        this.idInvoice = idInvoice;
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public AccountingEntry cloneDeep() {
        // Fallback instance, kept only if clone() throws.
        AccountingEntry c = new AccountingEntry();
        try {
            // Object.clone makes a field-by-field shallow copy, so the original and the copy share
            // the bank account and the mutable Date objects.
            c = (AccountingEntry) this.clone();
        } catch (CloneNotSupportedException ex) {
            // On failure the error is only logged; the method then goes on with the empty instance
            // created above, which gets just the copied access and a null id.
            Logger.getLogger(AccountingEntry.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Access is the only field copied deeply; a null access stays null in the copy.
        if (access != null) {
            c.setAccess(access.cloneDeep());

        }
        // Clearing the id makes the copy a new, unsaved entity under the generated-id strategy.
        c.setId(null);
        return c;
    }
}
