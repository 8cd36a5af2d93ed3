/*
 * Non-persistent, flat view of a transfer for follow lists: the accounts and the card are plain
 * strings instead of entities, and there is no repetition or access. Attribute, an AttributeType,
 * has one constant for each of the ten fields besides id, plus EMPTY. The enum fields start null
 * here, unlike the EMPTY defaults of the Transfer entity.
 */
package com.galmelia.home.entity.transfer;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.transfer.model.TransferReconciliationType;
import com.galmelia.home.entity.transfer.model.TransferType;

import java.util.Date;

public class FollowTransfer implements Identifiable {

    /**
     * The constants follow the fields below except for TRANSFER_RECONCILIATION_TYPE, which comes
     * before the two payment states here but is the last field, so pairing constants with fields
     * by position would put it in the wrong place; match them by name.
     */
    public static enum Attribute implements AttributeType {

        /**
         * EMPTY matches no field of this class.
         */
        EMPTY,
        AMOUNT,
        BANK_ACCOUNT_CREDITOR,
        BANK_ACCOUNT_DEBTOR,
        BANK_CARD_DEBTOR,
        DATE_DEBIT,
        DATE_CREDIT,
        TRANSFER_RECONCILIATION_TYPE,
        PAYMENT_CREDITOR_TRANSFER_STATE_TYPE,
        PAYMENT_DEBTOR_TRANSFER_STATE_TYPE,
        TRANSFER_TYPE;
    }
    private Long id;
    /**
     * Primitive, so an unset amount reads as 0 and getAmount never returns null.
     */
    private double amount = 0d;
    /**
     * Accounts and card are kept as strings, so this view holds no link back to the BankAccount or
     * BankCard entities.
     */
    private String bankAccountCreditor;
    private String bankAccountDebtor;
    private String bankCardDebtor;
    /**
     * The Date objects are stored and returned as given, not copied, so changing one outside also
     * changes this view.
     */
    private Date dateDebit;
    private Date dateCredit;
    private PaymentCreditorTransferStateType paymentCreditorTransferStateType;
    private PaymentDebtorTransferStateType paymentDebtorTransferStateType;
    private TransferType transferType;
    private TransferReconciliationType transferReconciliationType;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Takes a boxed Double and converts it for the primitive field through
     * Tools.getPrimitiveDouble.
     */
    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public String getBankAccountCreditor() {
        return bankAccountCreditor;
    }

    public void setBankAccountCreditor(String bankAccountCreditor) {
        this.bankAccountCreditor = bankAccountCreditor;
    }

    public String getBankAccountDebtor() {
        return bankAccountDebtor;
    }

    public void setBankAccountDebtor(String bankAccountDebtor) {
        this.bankAccountDebtor = bankAccountDebtor;
    }

    public String getBankCardDebtor() {
        return bankCardDebtor;
    }

    public void setBankCardDebtor(String bankCardDebtor) {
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
}
