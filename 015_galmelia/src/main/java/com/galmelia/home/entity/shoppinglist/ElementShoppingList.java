/*
 * JPA entity for one line of a shopping list. It must point to a SubCategory and may also point to
 * a Tier and an Item, each validated in cascade. It stores min, average and max figures for both
 * price and promotion, plus a count and a line total. Every numeric setter takes a boxed Double
 * and converts it with Tools.getPrimitiveDouble. Nothing in the class derives one number from
 * another; callers must set each figure, amountTotal included. ShoppingList owns these rows
 * through a cascading one-to-many and deep-copies them with cloneDeep, which yields an unsaved
 * line still sharing its Tier, SubCategory and Item with the original.
 */
package com.galmelia.home.entity.shoppinglist;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.Tier;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "ElementShoppingList")
public class ElementShoppingList implements Persist<ElementShoppingList>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    @OneToOne
    @Valid
    private Tier tier;
    @OneToOne
    @Valid
    @NotNull
    private SubCategory subCategory;
    /**
     * Optional item; a line can name just a sub-category.
     */
    @OneToOne
    @Valid
    private Item item;
    /**
     * The min, average and max fields come in price and promotion pairs. Each has a DDL default of
     * 0 matching its initializer, so rows inserted without these columns read back as zero.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPromoMin = 0D;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPriceMin = 0D;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPromoAvg = 0D;
    /**
     * This is the only amount field given the SizeDouble constraint, here with inclusive set to
     * true, so it alone is range-checked when the entity is validated.
     */
    @SizeDouble(inclusive = true)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPriceAvg = 0D;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPromoMax = 0D;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountPriceMax = 0D;
    /**
     * nb and amountTotal have no column definition, so the database gets no explicit default for
     * them, unlike the amount fields above; the Java initializer still makes a new object start at
     * 0.
     */
    private double nb = 0D;
    private double amountTotal = 0d;

    /**
     * Returns whatever was last stored; the class never recomputes it from nb and a price.
     */
    public double getAmountTotal() {
        return amountTotal;
    }

    /**
     * Takes the wrapper type so callers can pass a Double directly; the value is unboxed through
     * Tools.getPrimitiveDouble.
     */
    public void setAmountTotal(Double amountTotal) {
        this.amountTotal = Tools.getPrimitiveDouble(amountTotal);
    }

    public double getNb() {
        return nb;
    }

    public void setNb(Double nb) {
        this.nb = Tools.getPrimitiveDouble(nb);
    }

    public double getAmountPriceAvg() {
        return amountPriceAvg;
    }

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

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public ElementShoppingList cloneDeep() {
        ElementShoppingList c = new ElementShoppingList();
        try {
            // If clone throws, the exception is logged and the blank instance from the line before
            // is returned, so every field keeps its default.
            c = (ElementShoppingList) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(ShoppingList.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            // Only Access is copied deeply, so editing the copy's access settings leaves the
            // original untouched.
            c.setAccess(this.access.cloneDeep());
        }
        // Clearing the id makes ShoppingList's cascade insert this copy as a new row when the
        // cloned list is saved.
        c.setId(null);
        return c;
    }
}
