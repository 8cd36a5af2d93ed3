/*
 * Holds one flat row of payment data for a tax entry. It covers the tier, bank card, account and
 * cheque details, payment mode and state, invoice number, employee names, an amount, six status
 * flags with some dates, and a reconciliation type. Objects carry no behaviour: callers set each
 * value and read it back. The boolean and amount setters take boxed arguments and convert them
 * through Tools into primitives. Besides the Identifiable id, the class keeps a second identifier,
 * idExpirie, which is set and read separately.
 */
package com.galmelia.home.entity.taxe;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;

import java.util.Date;

public class FollowTaxeExpirie implements Identifiable {

    // variables
    protected Long id;
    /**
     * Nothing in the class derives idExpirie from id or the other way round, so a row can carry
     * both values, either one or neither.
     */
    protected Long idExpirie;
    private String tierName;
    private String tierCity;
    private String bankCardName;
    private String orderCheque;
    private String numberCheque;
    private String bankAccountName;
    /**
     * paymentMode and paymentState have no initializer and start null, unlike reconciliationType
     * below.
     */
    private TaxePaymentModeType paymentMode;
    private TaxePaymentStateType paymentState;

    /**
     * EMPTY matches no field, and INCIDENT and DATE_INCIDENT have no field of the same name here.
     * One EMPLOYE constant sits for the two employee name fields, while tierCity, bankCardName and
     * the cheque fields have no constant.
     */
    public static enum Attribute implements AttributeType {

        EMPTY, NUMBER_INVOICE, TIER_NAME, EMPLOYE, BANK_ACCOUNT_NAME, AMOUNT,
        PAYMENT_MODE, PAYMENT_STATE,DATE_EFFECT,INCIDENT, DATE_INCIDENT ,RECONCILIATION_TYPE;

    }

    /**
     * The six flags start false. Settled, postponed and rejected each have a matching date field,
     * while doubtful, unpaid and canceled have none. Each flag setter changes only its flag, so a
     * caller marking a row settled must also call setDateSettled if a date is wanted.
     */
    private boolean doubtful = false;
    private boolean unpaid = false;
    private boolean settled = false;
    private Date dateExpirie;
    private Date dateSettled;
    private boolean postponed = false;
    private Date datePostponed;
    private boolean rejected = false;
    private Date dateRejected;
    private boolean canceled = false;
    /**
     * The amount starts at 0d and, as a primitive, is never null.
     */
    private double amount = 0d;
    /**
     * reconciliationType starts as NO_RECONCILE, but setReconciliationType stores its argument
     * unchecked, so passing null replaces that default with null.
     */
    private ReconciliationType reconciliationType = ReconciliationType.NO_RECONCILE;
    private Date dateEffect;
    private String numberInvoice;
    private String employeFirstName;
    private String employeLastName;

    public String getEmployeFirstName() {
        return employeFirstName;
    }

    public void setEmployeFirstName(String employeFirstName) {
        this.employeFirstName = employeFirstName;
    }

    public String getEmployeLastName() {
        return employeLastName;
    }

    public void setEmployeLastName(String employeLastName) {
        this.employeLastName = employeLastName;
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public String getNumberCheque() {
        return numberCheque;
    }

    public void setNumberCheque(String numberCheque) {
        this.numberCheque = numberCheque;
    }

    public String getOrderCheque() {
        return orderCheque;
    }

    public void setOrderCheque(String orderCheque) {
        this.orderCheque = orderCheque;
    }

    public String getTierCity() {
        return tierCity;
    }

    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
    }

    public Date getDateEffect() {
        return dateEffect;
    }

    /**
     * Every Date setter in this class stores the caller's reference, so later mutation of that
     * Date object changes the value read back here.
     */
    public void setDateEffect(Date dateEffect) {
        this.dateEffect = dateEffect;
    }  

    public ReconciliationType getReconciliationType() {
        return reconciliationType;
    }

    public void setReconciliationType(ReconciliationType reconciliationType) {
        this.reconciliationType = reconciliationType;
    }

    public Long getIdExpirie() {
        return idExpirie;
    }

    public void setIdExpirie(Long idExpirie) {
        this.idExpirie = idExpirie;
    }

    /**
     * @return the tierName
     */
    public String getTierName() {
        return tierName;
    }

    /**
     * @param tierName the tierName to set
     */
    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    /**
     * @return the paymentMode
     */
    public TaxePaymentModeType getPaymentMode() {
        return paymentMode;
    }

    /**
     * @param paymentMode the paymentMode to set
     */
    public void setPaymentMode(TaxePaymentModeType paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * @return the paymentState
     */
    public TaxePaymentStateType getPaymentState() {
        return paymentState;
    }

    /**
     * @param paymentState the paymentState to set
     */
    public void setPaymentState(TaxePaymentStateType paymentState) {
        this.paymentState = paymentState;
    }

    /**
     * @return the postponed
     */
    public boolean isPostponed() {
        return postponed;
    }

    /**
     * @param postponed the postponed to set
     */
    public void setPostponed(Boolean postponed) {
        // Takes a boxed Boolean and stores what Tools.getPrimitiveBoolean returns for it, so
        // isPostponed yields a primitive. setRejected, setUnpaid, setCanceled, setSettled and
        // setDoubtful follow the same pattern.
        this.postponed = Tools.getPrimitiveBoolean(postponed);
    }

    /**
     * @return the rejected
     */
    public boolean isRejected() {
        return rejected;
    }

    /**
     * @param rejected the rejected to set
     */
    public void setRejected(Boolean rejected) {
        this.rejected = Tools.getPrimitiveBoolean(rejected);
    }

    /**
     * @return the unpaid
     */
    public boolean isUnpaid() {
        return unpaid;
    }

    /**
     * @param unpaid the unpaid to set
     */
    public void setUnpaid(Boolean unpaid) {
        this.unpaid = Tools.getPrimitiveBoolean(unpaid);
    }

    /**
     * @return the dateExpirie
     */
    public Date getDateExpirie() {
        return dateExpirie;
    }

    /**
     * @param dateExpirie the dateExpirie to set
     */
    public void setDateExpirie(Date dateExpirie) {
        this.dateExpirie = dateExpirie;
    }

    /**
     * getId returns null until setId is called, as id has no initializer.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(Double amount) {
        // Uses the same conversion through Tools.getPrimitiveDouble, so getAmount returns a
        // primitive double that stays 0.0 until a value is set.
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    /**
     * @return the bankAccountName
     */
    public String getBankAccountName() {
        return bankAccountName;
    }

    /**
     * @param bankAccountName the bankAccountName to set
     */
    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    /**
     * @return the canceled
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * @param canceled the canceled to set
     */
    public void setCanceled(Boolean canceled) {
        this.canceled = Tools.getPrimitiveBoolean(canceled);
    }

    /**
     * @return the dateSettled
     */
    public Date getDateSettled() {
        return dateSettled;
    }

    /**
     * @param dateSettled the dateSettled to set
     */
    public void setDateSettled(Date dateSettled) {
        this.dateSettled = dateSettled;
    }

    /**
     * @return the settled
     */
    public boolean isSettled() {
        return settled;
    }

    /**
     * @param settled the settled to set
     */
    public void setSettled(Boolean settled) {
        // Setting settled writes neither dateSettled nor paymentState. They are separate fields
        // that the caller keeps in step.
        this.settled = Tools.getPrimitiveBoolean(settled);
    }

    /**
     * @return the datePostponed
     */
    public Date getDatePostponed() {
        return datePostponed;
    }

    /**
     * @param datePostponed the datePostponed to set
     */
    public void setDatePostponed(Date datePostponed) {
        this.datePostponed = datePostponed;
    }

    /**
     * @return the dateRejected
     */
    public Date getDateRejected() {
        return dateRejected;
    }

    /**
     * @param dateRejected the dateRejected to set
     */
    public void setDateRejected(Date dateRejected) {
        this.dateRejected = dateRejected;
    }

    /**
     * @return the doubtful
     */
    public boolean isDoubtful() {
        return doubtful;
    }

    /**
     * @param doubtful the doubtful to set
     */
    public void setDoubtful(Boolean doubtful) {
        this.doubtful = Tools.getPrimitiveBoolean(doubtful);
    }
}
