/*
 * Holds one flat row about a tax entry: the tier's name and city, an employee's first and last
 * name, two amounts, a date and an invoice number. It has no logic beyond accessors. The amount
 * setters route boxed Double values through Tools into primitive doubles, and the id comes through
 * Identifiable.
 */
package com.galmelia.home.entity.taxe;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

public class FollowTaxe implements Identifiable {

    // variables
    protected Long id;
    private String tierName;
    private String tierCity;
    private String employeFirstName;
    private String employeLastName;


    /**
     * EMPTY matches no field. A single EMPLOYE constant sits for the two employee name fields, and
     * tierCity has no constant.
     */
    public static enum Attribute implements AttributeType {

        EMPTY, TIER_NAME, EMPLOYE, AMOUNT, DATE_TAXE,NUMBER_INVOICE,AMOUNT_TTC;
    }
    /**
     * Both amounts start at 0d and, as primitives, are never null, so a fresh object reports 0.0
     * for each.
     */
    private double amount = 0d;
    private double amountTTC = 0d;
    private Date dateTaxe;
    private String numberInvoice;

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

    public double getAmountTTC() {
        return amountTTC;
    }

    /**
     * Takes a boxed Double and stores the primitive that Tools.getPrimitiveDouble returns, so
     * getAmountTTC always yields a plain double. setAmount below follows the same pattern.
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
        this.amount = Tools.getPrimitiveDouble(amount);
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
     * @return the dateTaxe
     */
    public Date getDateTaxe() {
        return dateTaxe;
    }

    /**
     * @param dateTaxe the dateTaxe to set
     */
    public void setDateTaxe(Date dateTaxe) {
        // Stores the caller's Date reference itself, so later mutation of that Date object also
        // changes what getDateTaxe returns.
        this.dateTaxe = dateTaxe;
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
