/*
 * Flat, non-persistent object presenting a budget with its three amounts, part type, date range
 * and the labels of its theme, nature, category and sub-category, with each label paired with a
 * Default variant. The theme, nature and category ids are kept alongside their labels, while the
 * sub-category has labels but no id. The nested Attribute enum implements the pagination
 * AttributeType and names the fields that can be referred to by attribute. Amounts are primitive
 * doubles set through boxed setters converted by Tools.getPrimitiveDouble.
 */
package com.galmelia.home.entity.budget;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.PartType;

import java.util.Date;

public class FollowBudget implements Identifiable {

    private Long id;
    private Long idTheme;
    private Long idNature;
    /**
     * No sub-category id is held, so the sub-category is known here only by its two labels.
     */
    private Long idCategory;

    /**
     * Constants cover every display field plus EMPTY, but id, idTheme, idNature and idCategory
     * have none; a new field meant to be addressable needs its own constant here.
     */
    public enum Attribute implements AttributeType {

        EMPTY, AMOUNT_BUDGET, AMOUNT_REAL, AMOUNT_GAP, PART_TYPE, ENTITLED_THEME, ENTITLED_NATURE, ENTITLED_NATURE_DEFAULT, ENTITLED_CATEGORY, ENTITLED_CATEGORY_DEFAULT, ENTITLED_SUB_CATEGORY, ENTITLED_SUB_CATEGORY_DEFAULT, DATE_FROM, DATE_TO
    }
    /**
     * All three amounts default to 0, so an unfilled row reads as zero; their boxed setters
     * convert through Tools.getPrimitiveDouble.
     */
    private double amountBudget = 0;
    private double amountReal = 0;
    private double amountGap = 0;
    /**
     * Left null until set, whereas Budget starts its partType at PartType.EMPTY.
     */
    private PartType partType;
    private String entitledTheme;
    private String entitledNature;
    /**
     * Each Default label is stored beside its plain counterpart; this class never chooses between
     * them, leaving that to whoever reads the object.
     */
    private String entitledNatureDefault;
    private String entitledCategory;
    private String entitledCategoryDefault;
    private String entitledSubCategory;
    private String entitledSubCategoryDefault;
    private Date dateFrom;
    private Date dateTo;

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

    public Long getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(Long idCategory) {
        this.idCategory = idCategory;
    }

    public Long getIdNature() {
        return idNature;
    }

    public void setIdNature(Long idNature) {
        this.idNature = idNature;
    }

    public Long getIdTheme() {
        return idTheme;
    }

    public void setIdTheme(Long idTheme) {
        this.idTheme = idTheme;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getAmountBudget() {
        return amountBudget;
    }

    public void setAmountBudget(Double amountBudget) {
        this.amountBudget = Tools.getPrimitiveDouble(amountBudget);
    }

    public double getAmountGap() {
        return amountGap;
    }

    public void setAmountGap(Double amountGap) {
        this.amountGap = Tools.getPrimitiveDouble(amountGap);
    }

    public double getAmountReal() {
        return amountReal;
    }

    public void setAmountReal(Double amountReal) {
        this.amountReal = Tools.getPrimitiveDouble(amountReal);
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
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

    public String getEntitledTheme() {
        return entitledTheme;
    }

    public void setEntitledTheme(String entitledTheme) {
        this.entitledTheme = entitledTheme;
    }
}
