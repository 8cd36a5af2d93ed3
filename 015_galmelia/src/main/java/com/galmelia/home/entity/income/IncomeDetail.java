/*
 * Persists one line of an income as a JPA entity. A line holds an amount, a total including tax,
 * the VAT rate and VAT type, and references to classification entities, of which only the nature
 * is required. Income owns these lines through its cascading detail list. cloneDeep returns a copy
 * with its own Access and a null id, while the theme, nature, category, subcategory and VAT
 * references stay shared.
 */
package com.galmelia.home.entity.income;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.vat.Vat;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "IncomeDetail")
public class IncomeDetail implements Persist<IncomeDetail>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id; 
    private Access access;
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0;
	@OneToOne
    @Valid
    private Theme theme;
	@OneToOne
    @Valid
    @NotNull
	private Nature nature;
	@OneToOne
    @Valid
	private Category category;
	@OneToOne
    @Valid
	private SubCategory subCategory;
	@OneToOne
    @Valid
	private Vat vat;
	@Column(columnDefinition = "double DEFAULT 0")
    private double amountTotalTTC = 0;
	/**
	 * Stored by ordinal because no EnumType is given, so the VatType constants must keep their
	 * order.
	 */
	@Enumerated
	private VatType vatType = VatType.EMPTY;
	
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

	public void setAmountTotalTTC(Double amountTotalTTC) {
		this.amountTotalTTC = Tools.getPrimitiveDouble(amountTotalTTC);
	}

	public double getAmount() {
		return this.amount;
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
	
	@Override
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
	 * Object.clone gives a field-by-field copy, and only access is replaced by its own deep clone.
	 * If clone throws, the error is logged and the blank instance is returned with just access and
	 * a null id.
	 */
	@Override
    public IncomeDetail cloneDeep() {
        IncomeDetail o = new IncomeDetail();
        try {
            o = (IncomeDetail) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(access != null){
			o.setAccess(access.cloneDeep());
		}
        // Clearing the id lets Income.cloneDeep persist the copied line as a new row.
        o.setId(null);

        return o;
    }
}
