/*
 * Describes one row of a VAT journal follow-up, identified by a Long id through Identifiable. The
 * row holds invoice and VAT amounts, the VAT date, third-party and labelling strings, and several
 * enum classifications. The nested Attribute enum names the row's columns as AttributeType
 * constants. Numeric setters take a boxed Double and store it through Tools.getPrimitiveDouble.
 * String, Date and enum setters store their argument as given.
 */
package com.galmelia.home.entity.journalvat;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.journalvat.model.JournalVatType;
import com.galmelia.home.entity.journalvat.model.VatDateType;
import com.galmelia.home.entity.journalvat.model.VatLocalizationType;
import com.galmelia.home.entity.journalvat.model.VatPartType;
import com.galmelia.home.entity.journalvat.model.VatType;

import java.util.Date;

public class FollowJournalVat implements Identifiable {

    /**
     * Stays null until setId is called, so a row built by the no-argument constructor has no
     * identity yet.
     */
    private Long id;

    /**
     * Has a constant for every data field except tierCity, and none for id. EMPTY comes first, so
     * it has ordinal 0. Nothing in this class reads the enum, so renaming or reordering constants
     * affects only code that refers to them from outside.
     */
    public static enum Attribute implements AttributeType {
        EMPTY,
        AMOUNT_INVOICE_HT,
        DEBIT,
        CREDIT,
        ENTITLED_NATURE,
        ENTITLED_NATURE_DEFAULT,
        ENTITLED_CATEGORY,
        ENTITLED_CATEGORY_DEFAULT,
        ENTITLED_SUB_CATEGORY,
        ENTITLED_SUB_CATEGORY_DEFAULT,
        AMOUNT_VAT,
        DATE_VAT,
        TIER,
        THEME,
        NUMBER_INVOICE,
        VAT_DATE_TYPE,
        VAT_PART_TYPE,
        JOURNAL_VAT_TYPE,
        VAT_TYPE,
        VAT_LOCALIZATION_TYPE,
        VAT_RATE;

    }

    /**
     * The four amount fields start at 0.0. vatRate, although it has no initializer, is also 0.0 by
     * the Java default for double fields.
     */
    private double amountInvoiceHt = 0.0;
    private double debit = 0.0;
    private double credit = 0.0;
    private double amountVat = 0.0;
    /**
     * The String and Date fields below default to null until set.
     */
    private Date dateVat;
    private String tier;
    private String tierCity;
    private String theme;
    private String entitledNature;
    private String entitledNatureDefault;
    private String entitledCategory;
    private String entitledCategoryDefault;
    private String entitledSubCategory;
    private String entitledSubCategoryDefault;
    private double vatRate;
    private String numberInvoice;
    /**
     * vatDateType and vatPartType start as null. The three enum fields after them start as EMPTY,
     * so code that reads a classification must allow for both cases.
     */
    private VatDateType vatDateType;
    private VatPartType vatPartType;
    private VatLocalizationType vatLocalizationType = VatLocalizationType.EMPTY;
    private VatType vatType = VatType.EMPTY;
    private JournalVatType journalVatType = JournalVatType.EMPTY;


    public JournalVatType getJournalVatType() {
        return journalVatType;
    }

    /**
     * Stores the argument as given, including null. This replaces the EMPTY default, so a null
     * here is not turned back into EMPTY.
     */
    public void setJournalVatType(JournalVatType journalVatType) {
        this.journalVatType = journalVatType;
    }

    public VatType getVatType() {
        return vatType;
    }

    public void setVatType(VatType vatType) {
        this.vatType = vatType;
    }

    public VatLocalizationType getVatLocalizationType() {
        return vatLocalizationType;
    }

    public void setVatLocalizationType(VatLocalizationType vatLocalizationType) {
        this.vatLocalizationType = vatLocalizationType;
    }

    public double getCredit() {
        return credit;
    }

    /**
     * Goes through Tools.getPrimitiveDouble like the other numeric setters, so the field is always
     * a primitive double, unlike the String and enum fields.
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

    public String getEntitledCategory() {
        return entitledCategory;
    }

    public void setEntitledCategory(String entitledCategory) {
        this.entitledCategory = entitledCategory;
    }

    public String getEntitledCategoryDefault() {
        return entitledCategoryDefault;
    }

    public void setEntitledCategoryDefault(String entitledCategoryDefault) {
        this.entitledCategoryDefault = entitledCategoryDefault;
    }

    public String getEntitledNature() {
        return entitledNature;
    }

    public void setEntitledNature(String entitledNature) {
        this.entitledNature = entitledNature;
    }

    public String getEntitledNatureDefault() {
        return entitledNatureDefault;
    }

    public void setEntitledNatureDefault(String entitledNatureDefault) {
        this.entitledNatureDefault = entitledNatureDefault;
    }

    public String getEntitledSubCategory() {
        return entitledSubCategory;
    }

    public void setEntitledSubCategory(String entitledSubCategory) {
        this.entitledSubCategory = entitledSubCategory;
    }

    public String getEntitledSubCategoryDefault() {
        return entitledSubCategoryDefault;
    }

    public void setEntitledSubCategoryDefault(String entitledSubCategoryDefault) {
        this.entitledSubCategoryDefault = entitledSubCategoryDefault;
    }

    public VatPartType getVatPartType() {
        return vatPartType;
    }

    public void setVatPartType(VatPartType vatPartType) {
        this.vatPartType = vatPartType;
    }

    public VatDateType getVatDateType() {
        return vatDateType;
    }

    public void setVatDateType(VatDateType vatDateType) {
        this.vatDateType = vatDateType;
    }

    public String getTierCity() {
        return tierCity;
    }

    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
    }

    public double getVatRate() {
        return vatRate;
    }

    /**
     * vatRate is kept as a separate field. Setting it does not recompute amountVat from
     * amountInvoiceHt, and setting either amount does not change the rate.
     */
    public void setVatRate(Double vatRate) {
        this.vatRate = Tools.getPrimitiveDouble(vatRate);
    }

    public double getAmountInvoiceHt() {
        return amountInvoiceHt;
    }

    public void setAmountInvoiceHt(Double amountInvoiceHt) {
        this.amountInvoiceHt = Tools.getPrimitiveDouble(amountInvoiceHt);
    }

    public double getAmountVat() {
        return amountVat;
    }

    public void setAmountVat(Double amountVat) {
        this.amountVat = Tools.getPrimitiveDouble(amountVat);
    }

    public Date getDateVat() {
        return dateVat;
    }

    /**
     * Stores the caller's Date reference without copying it. A later change to that Date object
     * also changes this row's dateVat, and getDateVat returns the same reference.
     */
    public void setDateVat(Date dateVat) {
        this.dateVat = dateVat;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
    }

    /**
     * Satisfies Identifiable. It returns the boxed id, so the result is null for a row whose id
     * was never set.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Has no guard against reassignment. Any caller can replace an existing id, including with
     * null.
     */
    public void setId(Long id) {
        this.id = id;
    }


}
