/*
 * Flat, non-persistent view of an accounting entry: an id, the four amounts, the entry date, the
 * part and refund types, the invoice-source and invoice ids, and the bank account as a string
 * label. Its Attribute enum has constants for the bank account, the four amounts, the entry date,
 * the part type and the refund type, plus EMPTY; id, idExpirie and idInvoice have none. Amount
 * setters unwrap boxed Double through Tools.getPrimitiveDouble.
 */
package com.galmelia.home.entity.accountingentry;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;

import java.util.Date;

import javax.persistence.Column;

public class FollowAccountingEntry implements Identifiable {
    
    /**
     * Names follow the fields in upper snake case with the amount words run together, as in
     * AMOUNT_TOCASHED for amountToCashed.
     */
    public static enum Attribute implements AttributeType {

        EMPTY, BANK_ACCOUNT, AMOUNT_CASHED, AMOUNT_TOCASHED, AMOUNT_SETTLED, AMOUNT_TOSETTLED, DATE_ACCOUNTINGENTRY, PART_TYPE, REFUND_TYPE
    }
    /**
     * Wrapper type, so a row can exist with no id.
     */
    private Long id;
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
    private Date dateAccountingEntry;
    /**
     * Has no default, unlike refundType, so it stays null until set.
     */
    private PartType partType;
    // Identifiant unique ecriture. Reference à la source de la facture
    private Long idExpirie;
    /**
     * Plain Long references rather than loaded objects, so a view row carries only the ids.
     */
    private Long idInvoice;
    // Intitulé du compte
    private String bankAccount;
    /**
     * Starts as EMPTY, the same default as in AccountingEntry, so an unset refund type reads as
     * EMPTY rather than null.
     */
    private RefundType refundType = RefundType.EMPTY;

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getAmountCashed() {
        return amountCashed;
    }

    /**
     * Takes a Double and stores a primitive via Tools.getPrimitiveDouble; the other three amount
     * setters do the same.
     */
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

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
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
}
