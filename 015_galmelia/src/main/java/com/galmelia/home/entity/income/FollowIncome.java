/*
 * Flat listing row for an income: tier name and city as strings, the amount and its TTC
 * counterpart, the income date, invoice number and refund type. The nested Attribute enum names
 * the columns the pagination layer can address, and tierCity has no constant there. Amounts are
 * primitives unwrapped from boxed setter arguments through Tools.getPrimitiveDouble.
 */
package com.galmelia.home.entity.income;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.RefundType;

import java.util.Date;

public class FollowIncome implements Identifiable {

    public enum Attribute implements AttributeType {

        EMPTY,
        TIER_NAME,
        AMOUNT,
        DATE_INCOME,
        NUMBER_INVOICE,
        AMOUNT_TTC,
        REFUND_TYPE
    }

    /**
     * Protected, unlike the other fields, so subclasses can reach it directly.
     */
    protected Long id;
    private String tierName;
    private String tierCity;
    private double amount = 0d;
    private double amountTTC = 0d;
    private Date dateIncome;
    private String numberInvoice;
    /**
     * Defaults to EMPTY, so a fresh row never reports a null refund type unless
     * setRefundType(null) is called.
     */
    private RefundType refundType = RefundType.EMPTY;

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

    public double getAmountTTC() {
        return amountTTC;
    }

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

    public Date getDateIncome() {
        return dateIncome;
    }

    public void setDateIncome(Date dateIncome) {
        this.dateIncome = dateIncome;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

}
