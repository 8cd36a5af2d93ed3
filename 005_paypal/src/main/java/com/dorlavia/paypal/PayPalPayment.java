/*
 * Holds the details of one payment as a set of final fields that are filled once by the
 * constructor and then only read back. Getters return the stored values unchanged. Two boolean
 * helpers test the status and currency strings. toString renders every field for logging or
 * debugging.
 */
package com.dorlavia.paypal;

import java.util.Date;

public class PayPalPayment {

    private final String ipnResponse;
    private final String itemName;
    private final String itemNumber;
    private final String paymentStatus;
    /**
     * The amount is kept as the text it was given. No parsing or validation happens here, so
     * callers must parse it themselves before any arithmetic or comparison.
     */
    private final String paymentAmount;
    private final String paymentCurrency;
    private final String txnId;
    private final String receiptId;
    private final String receiverEmail;
    private final String payerEmail;
    private final String custom;
    private final String invoice;
    private final String firstName;
    private final String lastName;
    private final String email;
    /**
     * This is the only non-String field. It is stored and returned as the same Date reference that
     * was passed in.
     */
    private final Date paymentDate;

    /**
     * The parameter order differs from the field order: paymentDate comes right after invoice and
     * before firstName, lastName and email. Because neighbouring parameters are mostly Strings,
     * passing arguments in the wrong order still compiles. No argument is checked, so nulls are
     * stored as they are.
     */
    public PayPalPayment(String ipnResponse, String itemName, String itemNumber, String paymentStatus, String paymentAmount, String paymentCurrency, String txnId, String receiptId, String receiverEmail, String payerEmail, String custom, String invoice, Date paymentDate, String firstName, String lastName, String email) {
        this.ipnResponse = ipnResponse;
        this.itemName = itemName;
        this.itemNumber = itemNumber;
        this.paymentStatus = paymentStatus;
        this.paymentAmount = paymentAmount;
        this.paymentCurrency = paymentCurrency;
        this.txnId = txnId;
        this.receiptId = receiptId;
        this.receiverEmail = receiverEmail;
        this.payerEmail = payerEmail;
        this.custom = custom;
        this.invoice = invoice;
        this.paymentDate = paymentDate;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    /**
     * @return the ipnResponse
     */
    public String getIpnResponse() {
        return ipnResponse;
    }

    /**
     * @return the itemName
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * @return the itemNumber
     */
    public String getItemNumber() {
        return itemNumber;
    }

    /**
     * @return the payerEmail
     */
    public String getPayerEmail() {
        return payerEmail;
    }

    /**
     * @return the paymentAmount
     */
    public String getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * @return the paymentCurrency
     */
    public String getPaymentCurrency() {
        return paymentCurrency;
    }

    /**
     * @return the paymentStatus
     */
    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * The null check comes first so a missing status yields false instead of throwing. The match
     * is exact and case-sensitive, so "Completed" gives true but "completed" or "Pending" give
     * false.
     */
    public boolean isCompleted() {
        return paymentStatus != null && paymentStatus.equals("Completed");
    }

    /**
     * @return the receiverEmail
     */
    public String getReceiverEmail() {
        return receiverEmail;
    }

    /**
     * @return the txnId
     */
    public String getTxnId() {
        return txnId;
    }

    /**
     * @return the custom
     */
    public String getCustom() {
        return custom;
    }

    /**
     * This works the same way as isCompleted. A null currency gives false, and only the exact
     * uppercase "EUR" matches, so "eur" or "USD" give false.
     */
    public boolean isEURPayment() {
        return paymentCurrency != null && paymentCurrency.equals("EUR");
    }

    /**
     * @return the invoice
     */
    public String getInvoice() {
        return invoice;
    }

    /**
     * @return the paymentDate
     */
    public Date getPaymentDate() {
        return paymentDate;
    }

    /**
     * @return the receiptId
     */
    public String getReceiptId() {
        return receiptId;
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {

        // Builds a "key=value" list inside "PayPalPayment [...]". The keys are mostly in
        // alphabetical order, with email appended last. Null fields print as "null", for example
        // "PayPalPayment [custom=null, firstName=...". The date is rendered through Date's own
        // toString. The output includes names and email addresses.
        StringBuilder builder = new StringBuilder();
        builder.append("PayPalPayment [");
        builder.append("custom=");
        builder.append(custom);
        builder.append(", firstName=");
        builder.append(firstName);
        builder.append(", invoice=");
        builder.append(invoice);
        builder.append(", ipnResponse=");
        builder.append(ipnResponse);
        builder.append(", itemName=");
        builder.append(itemName);
        builder.append(", itemNumber=");
        builder.append(itemNumber);
        builder.append(", lastName=");
        builder.append(lastName);
        builder.append(", payerEmail=");
        builder.append(payerEmail);
        builder.append(", paymentAmount=");
        builder.append(paymentAmount);
        builder.append(", paymentCurrency=");
        builder.append(paymentCurrency);
        builder.append(", paymentDate=");
        builder.append(paymentDate);
        builder.append(", paymentStatus=");
        builder.append(paymentStatus);
        builder.append(", receiptId=");
        builder.append(receiptId);
        builder.append(", receiverEmail=");
        builder.append(receiverEmail);
        builder.append(", txnId=");
        builder.append(txnId);
        builder.append(", email=");
        builder.append(email);
        builder.append("]");

        return builder.toString();
    }
}
