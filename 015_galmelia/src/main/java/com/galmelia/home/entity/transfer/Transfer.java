/*
 * Persists one transfer from a debtor to a creditor bank account as a JPA entity in the Transfer
 * table, with debit and credit dates, an optional debtor card, an embedded repetition and four
 * enum states. Bean Validation requires a strictly positive amount, both accounts and both dates,
 * and @Valid extends the checks into the linked accounts, card and repetition. cloneDeep returns
 * an unsaved copy that shares the linked objects but has its own Access.
 */
package com.galmelia.home.entity.transfer;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.transfer.model.TransferReconciliationType;
import com.galmelia.home.entity.transfer.model.TransferType;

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

/**
 * Virement, retrait ou remise d'espèces d'un compte débiteur vers un compte
 * créditeur.
 */
@Entity
@Table(name = "Transfer")
public class Transfer implements Persist<Transfer>, Identifiable {

    private static final long serialVersionUID = 1L;
    /**
     * Null on new objects and on cloneDeep copies; the provider assigns it when the entity is
     * first persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Carries no JPA annotation; cloneDeep gives each copy its own Access through
     * access.cloneDeep().
     */
    private Access access;
    /**
     * With inclusive = false and the default min of 0, only values above 0 pass: the field starts
     * at 0d, so a new Transfer fails validation until an amount such as 12.5 is set. The column
     * default covers rows inserted without this column.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0d;
    @OneToOne
    @Valid
    @NotNull
    private BankAccount bankAccountDebtor;
    @OneToOne
    @Valid
    @NotNull
    private BankAccount bankAccountCreditor;
    /**
     * Carte utilisée pour un retrait (peut être null).
     */
    @OneToOne
    @Valid
    private BankCard bankCardDebtor;
    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day set on these dates is lost
     * after a save and reload.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateDebit;
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateCredit;
    @Embedded
    @Valid
    private Repetition repetition;
    @Enumerated
    private TransferType transferType = TransferType.EMPTY;
    @Enumerated
    private TransferReconciliationType transferReconciliationType = TransferReconciliationType.EMPTY;
    @Enumerated
    private PaymentCreditorTransferStateType paymentCreditorTransferStateType = PaymentCreditorTransferStateType.EMPTY;
    @Enumerated
    private PaymentDebtorTransferStateType paymentDebtorTransferStateType = PaymentDebtorTransferStateType.EMPTY;

    public double getAmount() {
        return amount;
    }

    /**
     * The boxed Double goes through Tools.getPrimitiveDouble to fill the primitive field.
     */
    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public BankAccount getBankAccountDebtor() {
        return bankAccountDebtor;
    }

    public void setBankAccountDebtor(BankAccount bankAccountDebtor) {
        this.bankAccountDebtor = bankAccountDebtor;
    }

    public BankAccount getBankAccountCreditor() {
        return bankAccountCreditor;
    }

    public void setBankAccountCreditor(BankAccount bankAccountCreditor) {
        this.bankAccountCreditor = bankAccountCreditor;
    }

    public BankCard getBankCardDebtor() {
        return bankCardDebtor;
    }

    public void setBankCardDebtor(BankCard bankCardDebtor) {
        this.bankCardDebtor = bankCardDebtor;
    }

    public Date getDateDebit() {
        return dateDebit;
    }

    public void setDateDebit(Date dateDebit) {
        this.dateDebit = dateDebit;
    }

    public Date getDateCredit() {
        return dateCredit;
    }

    public void setDateCredit(Date dateCredit) {
        this.dateCredit = dateCredit;
    }

    public Repetition getRepetition() {
        return repetition;
    }

    public void setRepetition(Repetition repetition) {
        this.repetition = repetition;
    }

    public TransferType getTransferType() {
        return transferType;
    }

    public void setTransferType(TransferType transferType) {
        this.transferType = transferType;
    }

    public TransferReconciliationType getTransferReconciliationType() {
        return transferReconciliationType;
    }

    public void setTransferReconciliationType(TransferReconciliationType transferReconciliationType) {
        this.transferReconciliationType = transferReconciliationType;
    }

    public PaymentCreditorTransferStateType getPaymentCreditorTransferStateType() {
        return paymentCreditorTransferStateType;
    }

    public void setPaymentCreditorTransferStateType(PaymentCreditorTransferStateType paymentCreditorTransferStateType) {
        this.paymentCreditorTransferStateType = paymentCreditorTransferStateType;
    }

    public PaymentDebtorTransferStateType getPaymentDebtorTransferStateType() {
        return paymentDebtorTransferStateType;
    }

    public void setPaymentDebtorTransferStateType(PaymentDebtorTransferStateType paymentDebtorTransferStateType) {
        this.paymentDebtorTransferStateType = paymentDebtorTransferStateType;
    }

    @Override
    public Access getAccess() {
        return access;
    }

    @Override
    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Starts from the shallow Object.clone, so the copy shares the bank accounts, the card, the
     * repetition and the Date objects with this transfer; only access is replaced with its own
     * cloneDeep result.
     */
    @Override
    public Transfer cloneDeep() {
        // Fallback if clone throws CloneNotSupportedException: the error is logged and a blank
        // Transfer with default fields is returned, with access set only when this one has one.
        Transfer o = new Transfer();
        try {
            o = (Transfer) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Transfer.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        // Clearing id makes the copy a new entity: persisting it inserts a new row with a
        // generated id instead of updating this one.
        o.setId(null);
        return o;
    }
}
