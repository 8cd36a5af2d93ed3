/*
 * Holds one flat, non-persistent row for following payment instalments. It repeats most of the
 * instalment entity's state: due date, status flags and their dates, amount, payment mode and
 * state, reconciliation type, effect date and cheque details. The bank account, bank card and tier
 * appear as plain names, and it adds the invoice number and refund type. idExpirie is a second
 * identifier beside id. Attribute lists columns through AttributeType, though not every field has
 * one, and the flag and amount setters convert boxed arguments through Tools.
 */
package com.galmelia.home.entity.expenditure;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.model.RefundType;

import java.util.Date;

public class FollowExpenditureExpirie implements Identifiable {

    protected Long id;
    /**
     * Protected like id; getId from Identifiable returns only id, so this second key is read
     * through getIdExpirie.
     */
    protected Long idExpirie;

    private String tierName;
    private String tierCity;
    /**
     * Plain strings rather than entity references, so a row holds no link back to the account or
     * card, and later changes there do not reach rows already built.
     */
    private String bankAccountName;
    private String bankCardName;
    private String orderCheque;
    private String numberCheque;
    /**
     * No initializer, so these two start as null, whereas the instalment entity starts both at
     * EMPTY; code reading an unfilled row must expect null.
     */
    private ExpenditurePaymentModeType paymentMode;
    private ExpenditurePaymentStateType paymentState;

    /**
     * Les attributs constants
     *
     */
    public enum Attribute implements AttributeType {

        EMPTY,
        NUMBER_INVOICE,
        TIER_NAME,
        BANK_ACCOUNT_NAME,
        AMOUNT,
        PAYMENT_MODE,
        PAYMENT_STATE,
        DATE_EFFECT,
        /**
         * There is no single incident field or date here; the row holds only the separate
         * doubtful, unpaid, postponed and rejected flags and dates.
         */
        INCIDENT,
        DATE_INCIDENT,
        RECONCILIATION_TYPE,
        REFUND_TYPE;
    }

    /**
     * Les attributs
     *
     */
    private boolean doubtful = false; // Douteux "true == douteux"
    private boolean unpaid = false; // Impayé "true == impayé"
    private boolean settled = false; // A réglé "true == reglé"
    /**
     * Unlike in the entity, no validation annotation requires a value, so a row may hold a null
     * due date.
     */
    private Date dateExpirie;
    private Date dateSettled;
    private boolean postponed = false; // Reporté "true == reporté"
    private Date datePostponed;
    private boolean rejected = false; // Rejeté "true == rejeté"
    private Date dateRejected;
    private boolean canceled = false; // Annuler "true == annulé"
    /**
     * Only the total amount is carried; the entity's settled, to-settle, postponed and unpaid
     * parts have no counterpart here.
     */
    private double amount = 0;
    /**
     * Defaults to NO_RECONCILE, the same starting value as the entity.
     */
    private ReconciliationType reconciliationType = ReconciliationType.NO_RECONCILE;
    private Date dateEffect;

    private String numberInvoice;
    /**
     * Defaults to RefundType.EMPTY rather than null.
     */
    private RefundType refundType = RefundType.EMPTY;

    /**
     * Les get et set
     *
     */
    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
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

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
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

    /**
     * Like the other flag setters, converts the Boolean through Tools.getPrimitiveBoolean into the
     * primitive field.
     */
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

    public Date getDateExpirie() {
        return dateExpirie;
    }

    public void setDateExpirie(Date dateExpirie) {
        this.dateExpirie = dateExpirie;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Converts the boxed Double through Tools.getPrimitiveDouble; the getter returns the
     * primitive.
     */
    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(Boolean canceled) {
        this.canceled = Tools.getPrimitiveBoolean(canceled);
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

}
