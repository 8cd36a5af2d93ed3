/*
 * Flat holder that joins an item's name, brand, image and packaging with a tier name and city, the
 * ids and labels of its nature, category and sub-category, and minimum, average and maximum price
 * and promo figures. It carries no @Entity annotation, so JPA does not map it as an entity of its
 * own. Numeric setters take boxed Double values and turn them into primitives through
 * Tools.getPrimitiveDouble, so the getters always return a primitive double. The nested Attribute
 * enum names the displayed fields for code that works with AttributeType.
 */
package com.galmelia.home.entity.item;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.item.model.FormatType;
import com.galmelia.home.entity.item.model.UnitType;

import javax.persistence.Column;

public class FollowItem implements Identifiable {

    /**
     * Constants for the shown fields of this view, used through AttributeType; there are none for
     * the id fields or tiersCity, and EMPTY matches no field.
     */
    public static enum Attribute implements AttributeType {
        EMPTY,
        TIERS,
        ITEM,
        BRAND,
        QUANTITY,
        UNIT,
        FORMAT_TYPE,
        AMOUNT_PRICE_AVG,
        AMOUNT_PRICE_MIN,
        AMOUNT_PRICE_MAX,
        AMOUNT_PROMO_AVG,
        AMOUNT_PROMO_MIN,
        AMOUNT_PROMO_MAX,
        ENTITLED_NATURE_DEFAULT,
        ENTITLED_NATURE,
        ENTITLED_CATEGORY_DEFAULT,
        ENTITLED_CATEGORY,
        ENTITLED_SUB_CATEGORY_DEFAULT,
        ENTITLED_SUB_CATEGORY,
        IMAGE,
        IS_PUBLIC;
    }
    private Long id;
    /**
     * Ids of the linked item, tier, nature, category and sub-category; their readable labels are
     * held in the String fields below.
     */
    private Long idItem;
    private Long idTier;
    private Long idNature;
    private Long idCategory;
    private Long idSubCategory;
    private String tiers;
    private String tiersCity;
    private String item;
    /**
     * Raw image bytes; the getter and setter pass the same array reference with no copy, so
     * changes made by a caller show through.
     */
    private byte[] image;
    private String brand;
    /**
     * Quantity stays 0.0 until setQuantity is called, and the column definition gives the database
     * column the same default.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double quantity = 0.0;
    private UnitType unit;
    private FormatType formatType;
    /**
     * Price figures: average, minimum and maximum, each defaulting to 0.0 both here and in the
     * column definition.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPriceAvg = 0.0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPriceMin = 0.0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPriceMax = 0.0;
    /**
     * Promo figures, laid out the same way as the price ones.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPromoAvg = 0.0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPromoMin = 0.0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPromoMax = 0.0;
    /**
     * Each label comes in a default form and a plain form; both are stored and returned as given,
     * with no fallback from one to the other.
     */
    private String entitledNatureDefault;
    private String entitledNature;
    private String entitledCategoryDefault;
    private String entitledCategory;
    private String entitledSubCategoryDefault;
    private String entitledSubCategory;
    /**
     * Visibility flag, false unless set.
     */
    private boolean isPublic = false;

    /**
     * Named isIsPublic so that JavaBeans introspection sees a property called isPublic, matching
     * the field name.
     */
    public boolean isIsPublic() {
        return isPublic;
    }

    /**
     * Takes a primitive boolean, unlike the numeric setters, so passing a null Boolean fails with
     * a NullPointerException at unboxing instead of being converted.
     */
    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getTiersCity() {
        return tiersCity;
    }

    public void setTiersCity(String tiersCity) {
        this.tiersCity = tiersCity;
    }

    public double getAmountPriceAvg() {
        return amountPriceAvg;
    }

    /**
     * Like every numeric setter here, it takes a boxed Double and stores the primitive result of
     * Tools.getPrimitiveDouble.
     */
    public void setAmountPriceAvg(Double amountPriceAvg) {
        this.amountPriceAvg = Tools.getPrimitiveDouble(amountPriceAvg);
    }

    public double getAmountPriceMax() {
        return amountPriceMax;
    }

    public void setAmountPriceMax(Double amountPriceMax) {
        this.amountPriceMax = Tools.getPrimitiveDouble(amountPriceMax);
    }

    public double getAmountPriceMin() {
        return amountPriceMin;
    }

    public void setAmountPriceMin(Double amountPriceMin) {
        this.amountPriceMin = Tools.getPrimitiveDouble(amountPriceMin);
    }

    public double getAmountPromoAvg() {
        return amountPromoAvg;
    }

    public void setAmountPromoAvg(Double amountPromoAvg) {
        this.amountPromoAvg = Tools.getPrimitiveDouble(amountPromoAvg);
    }

    public double getAmountPromoMax() {
        return amountPromoMax;
    }

    public void setAmountPromoMax(Double amountPromoMax) {
        this.amountPromoMax = Tools.getPrimitiveDouble(amountPromoMax);
    }

    public double getAmountPromoMin() {
        return amountPromoMin;
    }

    public void setAmountPromoMin(Double amountPromoMin) {
        this.amountPromoMin = Tools.getPrimitiveDouble(amountPromoMin);
    }

    public Long getIdTier() {
        return idTier;
    }

    public void setIdTier(Long idTier) {
        this.idTier = idTier;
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

    public Long getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(Long idCategory) {
        this.idCategory = idCategory;
    }

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public Long getIdNature() {
        return idNature;
    }

    public void setIdNature(Long idNature) {
        this.idNature = idNature;
    }

    public Long getIdSubCategory() {
        return idSubCategory;
    }

    public void setIdSubCategory(Long idSubCategory) {
        this.idSubCategory = idSubCategory;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * Converted the same way as the amount setters.
     */
    public void setQuantity(Double quantity) {
        this.quantity = Tools.getPrimitiveDouble(quantity);
    }

    public String getTiers() {
        return tiers;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    /**
     * Unit and format have no default in this class, so they stay null until set, unlike in Item,
     * where both start at EMPTY.
     */
    public UnitType getUnit() {
        return unit;
    }

    public void setUnit(UnitType unit) {
        this.unit = unit;
    }

    public FormatType getFormatType() {
        return formatType;
    }

    public void setFormatType(FormatType formatType) {
        this.formatType = formatType;
    }
}
