/*
 * Holds one flat, non-persistent row describing an expenditure for follow-up display: the tier's
 * name and city, amount and amount TTC, date, invoice number and refund type. Attribute lists
 * selectable columns as AttributeType constants, with a constant for every field except tierCity.
 */
package com.galmelia.home.entity.expenditure;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.RefundType;

import java.util.Date;

public class FollowExpenditure implements Identifiable {

    /**
     * Protected, so subclasses and classes in this package can reach it without the accessor.
     */
    protected Long id;

    private String tierName;
    private String tierCity;

    /**
     * Les attributs constants
     *
     */
    public enum Attribute implements AttributeType {

        /**
         * EMPTY names no field; the other constants follow a different order from the fields.
         */
        EMPTY,
        TIER_NAME,
        AMOUNT,
        DATE_EXPENDITURE,
        NUMBER_INVOICE,
        AMOUNT_TTC,
        REFUND_TYPE;
    }

    /**
     * Les attributs
     *
     */
    private double amount = 0;
    private double amountTTC = 0;
    private Date dateExpenditure;

    private String numberInvoice;

    /**
     * Starts at RefundType.EMPTY rather than null, so an unfilled row still reports a refund type.
     */
    private RefundType refundType = RefundType.EMPTY;

    /**
     * Les get et set
     */
    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

    public double getAmountTTC() {
        return amountTTC;
    }

    /**
     * Converts the boxed argument with Tools.getPrimitiveDouble; the setter for amount does the
     * same.
     */
    public void setAmountTTC(Double amountTTC) {
        this.amountTTC = Tools.getPrimitiveDouble(amountTTC);
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
    }

    public String getTierCity() {
        return tierCity;
    }

    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public Date getDateExpenditure() {
        return dateExpenditure;
    }

    public void setDateExpenditure(Date dateExpenditure) {
        this.dateExpenditure = dateExpenditure;
    }

    /**
     * l'identifiant
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
