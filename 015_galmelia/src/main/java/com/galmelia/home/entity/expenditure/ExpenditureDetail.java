/*
 * Maps one line of an expenditure or receipt as a JPA entity. It holds amounts with and without
 * tax, a quantity, references to nature, theme, category and sub-category, an optional item, a VAT
 * entry and type, and an optional current immobilization. Promotions and guarantees are owned
 * lists, cascaded with the line and capped at three each. Expenditure.cloneDeep calls cloneDeep on
 * each line, which copies access and both owned lists and clears the id, while every one-to-one
 * reference stays shared.
 */
package com.galmelia.home.entity.expenditure;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.guarantee.Guarantee;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.promotion.Promotion;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.vat.Vat;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Le detail d'une depense ou d'une recette.
 * 
 */
@Entity
@Table(name = "ExpenditureDetail")
public class ExpenditureDetail implements Persist<ExpenditureDetail>, Identifiable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated on first persist; cloneDeep sets it back to null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    // <editor-fold defaultstate="collapsed" desc="champs liés à la base de donnees.">
    private Access access;
    /**
     * Checked by SizeDouble with inclusive true, the same rule as amountTotal and quantity.
     */
    @SizeDouble(inclusive = true)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0d;
    @SizeDouble(inclusive = true)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTotal = 0d;
    /**
     * Le champ d'action du detail .
     */
    @OneToOne
    @Valid
    private Theme theme;
    /**
     * La nature de la dépense comptable d'un détail.
     */
    @OneToOne
    @Valid
    @NotNull
    private Nature nature;
    /**
     * La categorie du detail .
     */
    @OneToOne
    @Valid
    private Category category;
    /**
     * La sous categorie du detail .
     */
    @OneToOne
    private SubCategory subCategory;
    /**
     * Associe un produit quelconque .
     */
    @OneToOne
    @Valid
    private Item item;
    @SizeDouble(inclusive = true)
    @Column(columnDefinition = "double DEFAULT 0")
    private double quantity = 0d;
    /**
     * Owned by this line and cascaded with it; validation allows at most three and checks each
     * one, and null is accepted since no NotNull applies.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @Size(max = 3)
    @Valid
    private List<Promotion> promotions;
    /**
     * Same ownership and limit of three as promotions; cloneDeep copies each guarantee rather than
     * sharing it.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @Size(max = 3)
    @Valid
    private List<Guarantee> guarantees;
    /**
     * Reference to an existing VAT entry that may be null; cloneDeep keeps it shared.
     */
    @OneToOne
    @Valid
    private Vat vat;
    /**
     * Carries no SizeDouble check, unlike the other amounts of this line.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTotalTTC = 0d;
    /**
     * Stored by ordinal since no EnumType is given, so reordering VatType constants changes the
     * meaning of saved rows; starts at EMPTY.
     */
    @Enumerated
    private VatType vatType = VatType.EMPTY;
    /**
     * Le bien corporel identifie en immobilisation .
     */
    @OneToOne
    @Valid
    private CurrentImmobilization currentImmobilization;
    // </editor-fold>

    public CurrentImmobilization getCurrentImmobilization() {
        return currentImmobilization;
    }

    public void setCurrentImmobilization(CurrentImmobilization currentImmobilization) {
        this.currentImmobilization = currentImmobilization;
    }
    
    public VatType getVatType() {
        return vatType;
    }

    public void setVatType(VatType vatType) {
        this.vatType = vatType;
    }

    public Vat getVat() {
        return vat;
    }

    public void setVat(Vat vat) {
        this.vat = vat;
    }

    public double getAmountTotalTTC() {
        return amountTotalTTC;
    }

    /**
     * Accepts a boxed Double but keeps a primitive, so the getter never yields null.
     */
    public void setAmountTotalTTC(Double amountTotalTTC) {
        this.amountTotalTTC = Tools.getPrimitiveDouble(amountTotalTTC);
    }

    public double getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(Double amountTotal) {
        this.amountTotal = Tools.getPrimitiveDouble(amountTotal);
    }

    /**
     * Returns the live list; callers editing it change the owned guarantees of this line.
     */
    public List<Guarantee> getGuarantees() {
        return guarantees;
    }

    public void setGuarantees(List<Guarantee> guarantees) {
        this.guarantees = guarantees;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = Tools.getPrimitiveDouble(quantity);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    /**
     * Returns a copy to insert as a new line. The shallow clone keeps amounts, enum values and
     * every one-to-one reference, such as nature, item and vat, shared with the original. Access,
     * promotions and guarantees are replaced by new copies.
     */
    @Override
    public ExpenditureDetail cloneDeep() {
        // If clone() throws, the error is only logged and the rest of the method fills this empty
        // instance instead.
        ExpenditureDetail o = new ExpenditureDetail();
        try {
            o = (ExpenditureDetail) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        // Each promotion is copied through its own cloneDeep into a new list, so the copy owns
        // distinct promotion rows; a null list stays null.
        if (this.promotions != null) {
            List<Promotion> listPromotions = new ArrayList<>();
            for (Promotion promotion : this.promotions) {
                listPromotions.add(promotion.cloneDeep());
            }
            o.setPromotions(listPromotions);
        }
        if (this.guarantees != null) {
            List<Guarantee> listGuarantees = new ArrayList<>();
            for (Guarantee guarantee : this.guarantees) {
                listGuarantees.add(guarantee.cloneDeep());
            }
            o.setGuarantees(listGuarantees);
        }
        // Cleared last so persisting the copy inserts a new row with a generated id, which gives
        // each line copied from Expenditure.cloneDeep its own row.
        o.setId(null);
        return o;
    }

}
