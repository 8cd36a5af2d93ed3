package com.galmelia.home.entity.taxe;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

public class FollowTaxeDetail implements Identifiable {

    // variables

    protected Long id;
    private Long idDetail;
    private String tierName;
    private String tierCity;

    
    public static enum Attribute implements AttributeType {

        EMPTY, NUMBER_INVOICE, TIER_NAME, AMOUNT, AMOUNT_DETAIL, DATE_TAXE,
        ENTITLED_THEME, ENTITLED_NATURE, ENTITLED_NATURE_DEFAULT,
        ENTITLED_CATEGORY, ENTITLED_CATEGORY_DEFAULT,ENTITLED_SUB_CATEGORY, 
        ENTITLED_SUB_CATEGORY_DEFAULT,AMOUNT_TTC, AMOUNT_DETAIL_TTC;

    }
    private double amount = 0d;
    private double amountDetail = 0d;
    private double amountDetailTtc = 0d;
    private double amountTTC = 0d;
    private Date dateTaxe;
    private String entitledTheme;
    private String entitledNature;
    private String entitledNatureDefault;
    private String entitledCategory;
    private String entitledCategoryDefault;
    private String entitledSubCategory;
    private String entitledSubCategoryDefault;
    private String numberInvoice;

    public double getAmountDetailTtc() {
        return amountDetailTtc;
    }

    public void setAmountDetailTtc(Double amountDetailTtc) {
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

    /**
     * @return the idDetail
     */
    public Long getIdDetail() {
        return idDetail;
    }

    /**
     * @param idDetail the idDetail to set
     */
    public void setIdDetail(Long idDetail) {
        this.idDetail = idDetail;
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
     * @return the amountDetail
     */
    public double getAmountDetail() {
        return amountDetail;
    }

    /**
     * @param amountDetail the amountDetail to set
     */
    public void setAmountDetail(Double amountDetail) {
        this.amountDetail = Tools.getPrimitiveDouble(amountDetail);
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
        this.dateTaxe = dateTaxe;
    }

    /**
     * @return the entitledCategory
     */
    public String getEntitledCategory() {
        return entitledCategory;
    }

    /**
     * @param entitledCategory the entitledCategory to set
     */
    public void setEntitledCategory(String entitledCategory) {
        this.entitledCategory = entitledCategory;
    }

    /**
     * @return the entitledCategoryDefault
     */
    public String getEntitledCategoryDefault() {
        return entitledCategoryDefault;
    }

    /**
     * @param entitledCategoryDefault the entitledCategoryDefault to set
     */
    public void setEntitledCategoryDefault(String entitledCategoryDefault) {
        this.entitledCategoryDefault = entitledCategoryDefault;
    }

    /**
     * @return the entitledNature
     */
    public String getEntitledNature() {
        return entitledNature;
    }

    /**
     * @param entitledNature the entitledNature to set
     */
    public void setEntitledNature(String entitledNature) {
        this.entitledNature = entitledNature;
    }

    /**
     * @return the entitledNatureDefault
     */
    public String getEntitledNatureDefault() {
        return entitledNatureDefault;
    }

    /**
     * @param entitledNatureDefault the entitledNatureDefault to set
     */
    public void setEntitledNatureDefault(String entitledNatureDefault) {
        this.entitledNatureDefault = entitledNatureDefault;
    }

    /**
     * @return the entitledSubCategory
     */
    public String getEntitledSubCategory() {
        return entitledSubCategory;
    }

    /**
     * @param entitledSubCategory the entitledSubCategory to set
     */
    public void setEntitledSubCategory(String entitledSubCategory) {
        this.entitledSubCategory = entitledSubCategory;
    }

    /**
     * @return the entitledSubCategoryDefault
     */
    public String getEntitledSubCategoryDefault() {
        return entitledSubCategoryDefault;
    }

    /**
     * @param entitledSubCategoryDefault the entitledSubCategoryDefault to set
     */
    public void setEntitledSubCategoryDefault(String entitledSubCategoryDefault) {
        this.entitledSubCategoryDefault = entitledSubCategoryDefault;
    }

    /**
     * @return the entitledTheme
     */
    public String getEntitledTheme() {
        return entitledTheme;
    }

    /**
     * @param entitledTheme the entitledTheme to set
     */
    public void setEntitledTheme(String entitledTheme) {
        this.entitledTheme = entitledTheme;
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
