/*
 * Models one dated payment instalment of an expenditure as a JPA entity. It holds the due date and
 * a required bank account, the payment mode and state, and status flags, some of which have dates.
 * It also holds an amount with its settled, to-settle, postponed and unpaid parts, plus optional
 * card, cheque and reconciliation data. Setters for numbers and flags take boxed values and
 * convert them through Tools into primitive fields. cloneDeep produces a copy to be saved as a new
 * row.
 */
package com.galmelia.home.entity.expenditure;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;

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
@Table(name = "ExpenditureExpirie")
public class ExpenditureExpirie implements Persist<ExpenditureExpirie>, Identifiable {

    private final static long serialVersionUID = 1L;
    /*
     * Attributs d'une échéance de dépense
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Has no mapping annotation of its own; cloneDeep is the only method here that does more than
     * get or set it.
     */
    private Access access;
    /**
     * TemporalType.DATE stores only the calendar day, so any time of day in the Date is dropped on
     * save; bean validation rejects null.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateExpirie;
    @OneToOne
    @Valid
    @NotNull
    private BankAccount bankAccount;
    @Enumerated
    private ExpenditurePaymentModeType paymentMode = ExpenditurePaymentModeType.EMPTY;
    @Enumerated
    private ExpenditurePaymentStateType paymentState = ExpenditurePaymentStateType.EMPTY;
    /**
     * The column definition gives the database its own default of false, matching the Java
     * initializer for objects built in code.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean doubtful = false; // Douteux "true == douteux"
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean unpaid = false; // Impayé "true == impayé"
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean settled = false; // A réglé "true == reglé"
    /**
     * Settlement, postponement and rejection each pair a flag with a date, but the setters change
     * them independently; setting a flag neither fills nor clears its date.
     */
    @Temporal(TemporalType.DATE)
    private Date dateSettled;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean postponed = false; // Reporté "true == reporté"
    @Temporal(TemporalType.DATE)
    private Date datePostponed;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean rejected = false; // Rejeté "true == rejeté"
    @Temporal(TemporalType.DATE)
    private Date dateRejected;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean canceled = false; // Annuler "true == annulé"
    @SizeDouble(inclusive = false) // Strictement positif (false), Positif,nul (true)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0;
    /**
     * No split amount is computed here from amount or from the others; each is set directly, so
     * any relation between them is maintained outside this class.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountToSettled = 0; // Montant à régler
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountSettled = 0; // Montant réglé
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPostponed = 0; // Montant reporté
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountUnpaid = 0; // Montant impayé
    @OneToOne
    @Valid
    private BankCard bankCard;
    /**
     * Strings over 40 characters fail validation; null passes, so the cheque fields are optional.
     */
    @Size(max = 40)
    private String orderCheque; // ordre sur le chèque
    @Size(max = 40)
    private String numberCheque; // Numéro du chèque
    @Enumerated
    private ReconciliationType reconciliationType = ReconciliationType.NO_RECONCILE;
    @Temporal(TemporalType.DATE)
    private Date dateEffect;

    /*
     * Accesseurs, Mutateurs (get, set)
     */
    public Date getDateEffect() {
        return dateEffect;
    }

    public void setDateEffect(Date dateEffect) {
        this.dateEffect = dateEffect;
    }

    public ReconciliationType getReconciliationType() {
        return reconciliationType;
    }

    public void setReconciliationType(ReconciliationType reconciliationType) {
        this.reconciliationType = reconciliationType;
    }

    public double getAmountPostponed() {
        return amountPostponed;
    }

    /**
     * Takes a boxed Double while the field and getter are primitive; Tools.getPrimitiveDouble
     * decides what a null argument stores. The other amount setters and the flag setters follow
     * the same pattern.
     */
    public void setAmountPostponed(Double amountPostponed) {
        this.amountPostponed = Tools.getPrimitiveDouble(amountPostponed);
    }

    public double getAmountSettled() {
        return amountSettled;
    }

    public void setAmountSettled(Double amountSettled) {
        this.amountSettled = Tools.getPrimitiveDouble(amountSettled);
    }

    public double getAmountToSettled() {
        return amountToSettled;
    }

    public void setAmountToSettled(Double amountToSettled) {
        this.amountToSettled = Tools.getPrimitiveDouble(amountToSettled);
    }

    public double getAmountUnpaid() {
        return amountUnpaid;
    }

    public void setAmountUnpaid(Double amountUnpaid) {
        this.amountUnpaid = Tools.getPrimitiveDouble(amountUnpaid);
    }

    public String getOrderCheque() {
        return orderCheque;
    }

    public void setOrderCheque(String orderCheque) {
        this.orderCheque = orderCheque;
    }

    public String getNumberCheque() {
        return numberCheque;
    }

    public void setNumberCheque(String numberCheque) {
        this.numberCheque = numberCheque;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(Boolean canceled) {
        this.canceled = Tools.getPrimitiveBoolean(canceled);
    }

    public BankCard getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
    }

    public Date getDateSettled() {
        return dateSettled;
    }

    public void setDateSettled(Date dateSettled) {
        this.dateSettled = dateSettled;
    }

    public boolean isSettled() {
        return settled;
    }

    public void setSettled(Boolean settled) {
        this.settled = Tools.getPrimitiveBoolean(settled);
    }

    public Date getDateExpirie() {
        return dateExpirie;
    }

    public void setDateExpirie(Date dateExpirie) {
        this.dateExpirie = dateExpirie;
    }

    public Date getDatePostponed() {
        return datePostponed;
    }

    public void setDatePostponed(Date datePostponed) {
        this.datePostponed = datePostponed;
    }

    public Date getDateRejected() {
        return dateRejected;
    }

    public void setDateRejected(Date dateRejected) {
        this.dateRejected = dateRejected;
    }

    public boolean isDoubtful() {
        return doubtful;
    }

    public void setDoubtful(Boolean doubtful) {
        this.doubtful = Tools.getPrimitiveBoolean(doubtful);
    }

    public ExpenditurePaymentModeType getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(ExpenditurePaymentModeType paymentMode) {
        this.paymentMode = paymentMode;
    }

    public ExpenditurePaymentStateType getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(ExpenditurePaymentStateType paymentState) {
        this.paymentState = paymentState;
    }

    public boolean isPostponed() {
        return postponed;
    }

    public void setPostponed(Boolean postponed) {
        this.postponed = Tools.getPrimitiveBoolean(postponed);
    }

    public boolean isRejected() {
        return rejected;
    }

    public void setRejected(Boolean rejected) {
        this.rejected = Tools.getPrimitiveBoolean(rejected);
    }

    public boolean isUnpaid() {
        return unpaid;
    }

    public void setUnpaid(Boolean unpaid) {
        this.unpaid = Tools.getPrimitiveBoolean(unpaid);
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
     * Works in order: clone the fields, replace access with its own deep copy, then clear the id;
     * skipping a step would leave the copy sharing the original's access object or its id.
     */
    @Override
    public ExpenditureExpirie cloneDeep() {
        // Fallback: if clone() throws, this blank instance is returned instead, keeping none of
        // this instalment's fields except a copy of its access.
        ExpenditureExpirie o = new ExpenditureExpirie();
        try {
            // Object.clone is shallow: primitives and enums are copied, but the Dates, bankAccount
            // and bankCard stay the same instances, so mutating a shared Date affects both
            // objects.
            o = (ExpenditureExpirie) this.clone();
        } catch (CloneNotSupportedException ex) {
            // The exception is logged at SEVERE and swallowed; the method still returns normally.
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        // With id null, the generated-id strategy assigns a fresh key when the copy is persisted,
        // so the copy does not target the original's row.
        o.setId(null);
        return o;
    }

}
