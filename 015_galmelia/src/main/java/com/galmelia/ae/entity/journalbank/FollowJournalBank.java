/*
 * Flat, non-persistent row of a bank journal: an id, third party, invoice number and date, debit
 * and credit amounts, an operation date and the bank account as a plain string, plus the payment
 * mode, payment state, reconciliation and entry-part enums. The nested Attribute enum has one
 * constant for each field except id, plus EMPTY, and is typed as AttributeType from the pagination
 * package. Amount setters take boxed Double and unwrap it through Tools.getPrimitiveDouble, while
 * the getters return primitives, so both amounts read 0 until set.
 */
package com.galmelia.ae.entity.journalbank;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.accountingentry.AccountingEntryPartType;
import com.galmelia.home.entity.model.PaymentModeType;
import com.galmelia.home.entity.model.PaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;

import java.util.Date;

public class FollowJournalBank implements Identifiable {

    /**
     * Constant names follow the field names in upper snake case; EMPTY is the only constant with
     * no matching field.
     */
    public static enum Attribute implements AttributeType {

        EMPTY, TIERS, NUMBER_INVOICE, DATE_INVOICE, DEBIT, CREDIT, DATE, BANK_ACCOUNT, PAYMENT_MODE_TYPE, PAYMENT_STATE_TYPE, RECONCILIATION_TYPE, ACCOUNTING_ENTRY_PART_TYPE, PAYMENT_MODE_ENTITLED
    }
    /**
     * Wrapper type, so a row can exist with no id before one is assigned.
     */
    private Long id;
    private String tiers;
    private String numberInvoice;
    private Date dateInvoice;
    /**
     * Primitive amounts default to 0 rather than null, so a row with nothing on its debit side
     * reports 0.
     */
    private double debit = 0;
    private double credit = 0;
    private Date date;
    /**
     * Kept as text, whereas the persistent AccountingEntry refers to a BankAccount object.
     */
    private String bankAccount;
    private PaymentModeType paymentModeType;
    private PaymentStateType paymentStateType;
    private ReconciliationType reconciliationType;
    private AccountingEntryPartType accountingEntryPartType;
    private String paymentModeEntitled;

    public String getPaymentModeEntitled() {
        return paymentModeEntitled;
    }

    public void setPaymentModeEntitled(String paymentModeEntitled) {
        this.paymentModeEntitled = paymentModeEntitled;
    }

    public AccountingEntryPartType getAccountingEntryPartType() {
        return accountingEntryPartType;
    }

    public void setAccountingEntryPartType(AccountingEntryPartType accountingEntryPartType) {
        this.accountingEntryPartType = accountingEntryPartType;
    }

    public ReconciliationType getReconciliationType() {
        return reconciliationType;
    }

    public void setReconciliationType(ReconciliationType reconciliationType) {
        this.reconciliationType = reconciliationType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDateInvoice() {
        return dateInvoice;
    }

    public void setDateInvoice(Date dateInvoice) {
        this.dateInvoice = dateInvoice;
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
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

    public String getTiers() {
        return tiers;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getCredit() {
        return credit;
    }

    /**
     * Accepts the boxed type but stores a primitive through Tools.getPrimitiveDouble; setDebit
     * works the same way.
     */
    public void setCredit(Double credit) {
        this.credit = Tools.getPrimitiveDouble(credit);
    }

    public double getDebit() {
        return debit;
    }

    public void setDebit(Double debit) {
        this.debit = Tools.getPrimitiveDouble(debit);
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
