/*
 * Flat, non-persistent view of a guarantee for listing: where Guarantee holds Item and Tier
 * entities, this class carries their display values as plain strings such as item, brand, tierName
 * and tierCity, alongside the guarantee's own type, dates, duration and access type. The nested
 * Attribute enum names the columns that the pagination layer can refer to, and covers only part of
 * the fields. Values are filled through setters and read back through getters, and the class holds
 * no logic beyond that.
 */
package com.galmelia.home.entity.guarantee;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;

import java.util.Date;

public class FollowGuarantee implements Identifiable {

    /**
     * Keys for pagination; brand, tier city and access type have no constant here, so they cannot
     * be addressed through this enum.
     */
    public enum Attribute implements AttributeType {

        EMPTY,
        ITEM,
        GUARANTEE_TYPE,
        DATE_FROM,
        DATE_TO,
        DURATION_TYPE,
        DURATION,
        TIER_NAME,
        ENTITLED_THEME,
        ENTITLED_NATURE,
        ENTITLED_NATURE_DEFAULT,
        ENTITLED_CATEGORY,
        ENTITLED_CATEGORY_DEFAULT,
        ENTITLED_SUB_CATEGORY,
        ENTITLED_SUB_CATEGORY_DEFAULT
    }

    /**
     * This class has no persistence annotations, so nothing generates this id; it holds whatever
     * the caller sets.
     */
    private Long id;
    private String item;
    private String brand;
    /**
     * Left null until set, whereas Guarantee defaults to GuaranteeType.EMPTY.
     */
    private GuaranteeType guaranteeType;
    private Date dateFrom;
    private Date dateTo;
    /**
     * Primitive, so it never reads as null; it starts at 0 until a value is set.
     */
    private double duration = 0d;
    private DurationType durationType;
    /**
     * Mirrors Guarantee's access type, but here it has no EMPTY default and stays null until set.
     */
    private GuaranteeAccessType guaranteeAccessType;
    private String tierName;
    private String tierCity;
    /**
     * Each entitled field below has a separate Default twin; the class keeps the two independent
     * and never copies one into the other.
     */
    private String entitledTheme;
    private String entitledNature;
    private String entitledNatureDefault;
    private String entitledCategory;
    private String entitledCategoryDefault;
    private String entitledSubCategory;
    private String entitledSubCategoryDefault;

    public String getTierCity() {
        return tierCity;
    }

    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
    }

    public GuaranteeAccessType getGuaranteeAccessType() {
        return guaranteeAccessType;
    }

    public void setGuaranteeAccessType(GuaranteeAccessType guaranteeAccessType) {
        this.guaranteeAccessType = guaranteeAccessType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public double getDuration() {
        return duration;
    }

    /**
     * Takes a boxed Double so callers can pass a nullable value, and unwraps it through
     * Tools.getPrimitiveDouble into the primitive field; getDuration still returns a primitive.
     */
    public void setDuration(Double duration) {
        this.duration = Tools.getPrimitiveDouble(duration);
    }

    public DurationType getDurationType() {
        return durationType;
    }

    public void setDurationType(DurationType durationType) {
        this.durationType = durationType;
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

    public GuaranteeType getGuaranteeType() {
        return guaranteeType;
    }

    public void setGuaranteeType(GuaranteeType guaranteeType) {
        this.guaranteeType = guaranteeType;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }
    
}
