/*
 * Persists one detail line of a tax record: an amount, a total including tax, a required nature,
 * and optional theme, category, subcategory and VAT references. Numeric setters accept Double and
 * store primitives through Tools. cloneDeep returns a copy with its own Access and a null id,
 * while every referenced entity stays shared, so a duplicated line points at the same nature,
 * category and VAT rows.
 */
package com.galmelia.home.entity.taxe;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.vat.Vat;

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

/**
 * Entité : TaxeDetail
 *
 */
@Entity
@Table(name = "TaxeDetail")
public class TaxeDetail implements Persist<TaxeDetail>, Identifiable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Infos de création/modification
     */
    private Access access;

    /**
     * Montant total
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0D;

    /**
     * Theme
     */
    @OneToOne
    @Valid
    private Theme theme;

    /**
     * Nature
     */
    @OneToOne
    @Valid
    @NotNull
    private Nature nature;

    /**
     * Category
     */
    @OneToOne
    @Valid
    private Category category;

    /**
     * SubCategory
     */
    @OneToOne
    private SubCategory subCategory;

    /**
     * Vat
     */
    @OneToOne
    @Valid
    private Vat vat;

    /**
     * Montant TTC total
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTotalTTC = 0D;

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
     * amountTotalTTC is stored as given through Tools.getPrimitiveDouble; nothing here derives it
     * from amount and vat.
     */
    public void setAmountTotalTTC(Double amountTotalTTC) {
        this.amountTotalTTC = Tools.getPrimitiveDouble(amountTotalTTC);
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
     * Deep clone
     */
    @Override
    public TaxeDetail cloneDeep() {
        // Fallback if clone() throws, so the method still returns a non-null detail.
        TaxeDetail o = new TaxeDetail();
        // On clone l'objet. Les objets de l'object qui ne sont pas des types primvitifs seront les mêmes adresses/référence
        try {
            // The shallow copy keeps the same theme, nature, category, subCategory and vat
            // references, so the duplicate points at the same persisted rows.
            o = (TaxeDetail) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Puis, on cloneDeep les sous objets si il y en a
        if(this.access!=null) {
            // Access is the only field given its own copy, so the duplicate's creation and
            // modification info can change without touching the original.
            o.setAccess(this.access.cloneDeep());
        }
        // On force l'id a null pour pouvoir duppliquer l'objet
        o.setId(null);
        return o;
    }

}
