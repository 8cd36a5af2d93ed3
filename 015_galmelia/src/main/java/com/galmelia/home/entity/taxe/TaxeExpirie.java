/*
 * Persists one due entry of a tax record. It holds a required due date and bank account, a payment
 * mode and state, an optional bank card and cheque details, and a reconciliation type. Flags with
 * matching dates and amounts record settled, postponed, rejected, unpaid, doubtful and canceled
 * outcomes. Each flag and amount is its own column, and no method here derives one from another or
 * checks that they agree, for example amountSettled against settled and dateSettled. Boolean and
 * numeric setters take wrappers and store primitives through Tools, and cloneDeep copies the entry
 * with its own Access and a null id.
 */
package com.galmelia.home.entity.taxe;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;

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

/**
 * Entité : TaxeExpirie
 *
 */
@Entity
@Table(name = "TaxeExpirie")
public class TaxeExpirie implements Persist<TaxeExpirie>, Identifiable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated on first persist and reset by cloneDeep. Enumerated fields store ordinals, so the
     * order of the TaxePaymentModeType, TaxePaymentStateType and ReconciliationType constants is
     * part of the stored data. New entries start with EMPTY mode and state and NO_RECONCILE.
     * Boolean flags default to false both in Java and in the column DEFAULT, and the DATE-typed
     * fields keep only the calendar day.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Infos de création/modification
     */
    private Access access;

    /**
     * Date d'échéance
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateExpirie;

    /**
     * Compte bancaire
     */
    @OneToOne
    @Valid
    @NotNull
    private BankAccount bankAccount;

    /**
     * Mode de paiement
     */
    @Enumerated
    private TaxePaymentModeType paymentMode = TaxePaymentModeType.EMPTY;

    /**
     * Statut de paiement
     */
    @Enumerated
    private TaxePaymentStateType paymentState = TaxePaymentStateType.EMPTY;

    /**
     * Douteux
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean doubtful = false;

    /**
     * Impayé
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean unpaid = false;

    /**
     * Réglé
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean settled = false;

    /**
     * DateSettled
     */
    @Temporal(TemporalType.DATE)
    private Date dateSettled;

    /**
     * Différé
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean postponed = false;

    /**
     * DatePostponed
     */
    @Temporal(TemporalType.DATE)
    private Date datePostponed;

    /**
     * Rejeté
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean rejected = false;

    /**
     * DateRejected
     */
    @Temporal(TemporalType.DATE)
    private Date dateRejected;

    /**
     * Annulé
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean canceled = false;

    /**
     * Montant total
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0D;

    /**
     * Montant à regler
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountToSettled = 0D;

    /**
     * Montant réglé
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountSettled = 0D;

    /**
     * Montant à differer
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPostponed = 0D;

    /**
     * Montant impayé
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountUnpaid = 0D;

    /**
     * BankCard
     */
    @OneToOne
    @Valid
    private BankCard bankCard;

    /**
     * Ordre chéque
     */
    @Size(max = 40)
    private String orderCheque;

    /**
     * Numéro chéque
     */
    @Size(max = 40)
    private String numberCheque;

    /**
     * ReconciliationType
     */
    @Enumerated
    private ReconciliationType reconciliationType = ReconciliationType.NO_RECONCILE;

    /**
     * Optional date with no flag tied to it; it drops the time of day, and cloneDeep hands the
     * copy the same Date object.
     */
    @Temporal(TemporalType.DATE)
    private Date dateEffect;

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
     * amountPostponed, amountSettled, amountToSettled and amountUnpaid are independent: setting
     * one updates neither another nor amount. Each setter passes the wrapper through
     * Tools.getPrimitiveDouble.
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

    /**
     * Cheque order and number are limited to 40 characters by validation and are stored whatever
     * the payment mode is.
     */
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

    /**
     * Marking an entry canceled leaves the other flags, dates and amounts as they were.
     */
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

    /**
     * settled and dateSettled are set separately; this setter does not stamp a date.
     */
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

    public TaxePaymentModeType getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(TaxePaymentModeType paymentMode) {
        this.paymentMode = paymentMode;
    }

    public TaxePaymentStateType getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(TaxePaymentStateType paymentState) {
        this.paymentState = paymentState;
    }

    public boolean isPostponed() {
        return postponed;
    }

    /**
     * As with settled, datePostponed and amountPostponed are left untouched here.
     */
    public void setPostponed(Boolean postponed) {
        this.postponed = Tools.getPrimitiveBoolean(postponed);
    }

    public boolean isRejected() {
        return rejected;
    }

    /**
     * dateRejected is not set by this setter and must be given on its own.
     */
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
     * Deep clone
     */
    @Override
    public TaxeExpirie cloneDeep() {
        // Fallback used only if clone() throws; the Access copy and id reset below then apply to
        // this empty entry.
        TaxeExpirie o = new TaxeExpirie();
        // On clone l'objet. Les objets de l'object qui ne sont pas des types primvitifs seront les mêmes adresses/référence
        try {
            // The shallow copy keeps the same bankAccount, bankCard and Date objects, so changing
            // a Date in place on the copy also changes the original.
            o = (TaxeExpirie) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Puis, on cloneDeep les sous objets si il y en a
        if(this.access!=null) {
            // Only Access gets its own copy, giving the duplicate separate creation and
            // modification info.
            o.setAccess(this.access.cloneDeep());
        }
        // On force l'id a null pour pouvoir duppliquer l'objet
        o.setId(null);
        // The returned copy has a null id, so persisting it, directly or through the cascade of a
        // cloned Taxe, inserts a new due entry.
        return o;
    }

}
