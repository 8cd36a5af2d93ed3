/*
 * Holds one flat, non-persistent row for following expenditures line by line. Beside id it carries
 * idDetail, the tier's name and city, and both the whole amount and a line amount, each with a TTC
 * variant. It also carries item, brand, date, invoice number, refund type and four classification
 * labels (theme, nature, category, sub-category); the last three also have a Default variant.
 * Attribute gives an AttributeType constant for most fields, but brand, tierCity and idDetail have
 * none. The only logic is the setters converting boxed amounts.
 */
package com.galmelia.home.entity.expenditure;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.RefundType;

import java.util.Date;

public class FollowExpenditureDetail implements Identifiable {

    protected Long id;
    /**
     * A second identifier kept beside id; getId, from Identifiable, returns only id, so code that
     * must tell detail lines apart reads this one.
     */
    private Long idDetail;

    private String tierName;
    private String tierCity;

    /**
     * Les attributs constants
     *
     */
    public enum Attribute implements AttributeType {

        /**
         * Constant order differs from field order, so nothing can rely on matching positions
         * between them.
         */
        EMPTY,
        NUMBER_INVOICE,
        TIER_NAME,
        AMOUNT,
        AMOUNT_DETAIL,
        ITEM,
        DATE_EXPENDITURE,
        ENTITLED_THEME,
        ENTITLED_NATURE,
        /**
         * Each label that has a _DEFAULT twin gets its own constant, so the plain and default
         * variants are addressed separately.
         */
        ENTITLED_NATURE_DEFAULT,
        ENTITLED_CATEGORY,
        ENTITLED_CATEGORY_DEFAULT,
        ENTITLED_SUB_CATEGORY,
        ENTITLED_SUB_CATEGORY_DEFAULT,
        AMOUNT_TTC,
        AMOUNT_DETAIL_TTC,
        REFUND_TYPE;
    }

    /**
     * Les attributs
     *
     */
    private double amount = 0;
    /**
     * The line amount is stored independently of the whole amount; no code here sums lines or
     * checks that they fit within it.
     */
    private double amountDetail = 0;
    /**
     * The bean property names are amountDetailTtc and amountTTC, capitalised differently, while
     * the Attribute constants are AMOUNT_DETAIL_TTC and AMOUNT_TTC.
     */
    private double amountDetailTtc = 0;
    private double amountTTC = 0;
    private String item;
    private String brand;
    private Date dateExpenditure;

    private String entitledTheme;
    private String entitledNature;
    /**
     * Each Default field is a separate string set on its own; nothing here falls back from the
     * plain label to the default one or the other way round.
     */
    private String entitledNatureDefault;
    private String entitledCategory;
    private String entitledCategoryDefault;
    private String entitledSubCategory;
    private String entitledSubCategoryDefault;

    private String numberInvoice;

    /**
     * Defaults to RefundType.EMPTY instead of null.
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

    public double getAmountDetailTtc() {
        return amountDetailTtc;
    }

    public void setAmountDetailTtc(Double amountDetailTtc) {
        // Goes through Tools.getPrimitiveDouble like the other amount setters, turning the boxed
        // argument into the primitive field.
        this.amountDetailTtc = Tools.getPrimitiveDouble(amountDetailTtc);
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

    public Long getIdDetail() {
        return idDetail;
    }

    public void setIdDetail(Long idDetail) {
        this.idDetail = idDetail;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public double getAmountDetail() {
        return amountDetail;
    }

    public void setAmountDetail(Double amountDetail) {
        this.amountDetail = Tools.getPrimitiveDouble(amountDetail);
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

    public String getEntitledTheme() {
        return entitledTheme;
    }

    public void setEntitledTheme(String entitledTheme) {
        this.entitledTheme = entitledTheme;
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
