/*
 * Persists one income as a JPA entity: a head row with the tier, income date, invoice number,
 * totals and VAT settings. It owns one-to-many lists of detail lines and due-date entries that
 * cascade with it. Bean Validation requires a tier, a date and between 1 and 50 items in each
 * list. cloneDeep builds an unsaved copy by shallow cloning, then replaces access and both lists
 * with deep-cloned copies and clears the id so the copy can be stored as a new row.
 */
package com.galmelia.home.entity.income;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.journalvat.model.VatLocalizationType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "Income")
public class Income implements Persist<Income>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id; 
    private Access access;
    /**
     * The column default only applies to rows inserted without a value; the Java initializer
     * already gives new objects 0.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0; 
    /**
     * CascadeType.ALL means persisting, merging or removing an Income does the same to each
     * IncomeDetail in this list, and likewise for the expiries below.
     */
    @OneToMany(cascade = {CascadeType.ALL})
    @Size(min = 1, max = 50)
    @NotNull
    @Valid
    private List<IncomeDetail> incomeDetails;
    @OneToMany(cascade = {CascadeType.ALL})
    @Size(min = 1, max = 50)
    @NotNull
    @Valid
    private List<IncomeExpirie> incomeExpiries;
    /**
     * Repetition is embedded, so its fields are stored as columns of the Income table rather than
     * in a table of their own.
     */
    @Embedded
    @Valid
    private Repetition repetition;
	@OneToOne
    @Valid
    @NotNull
    private Tier tier;
    /**
     * Stored as a date only, so any time part of dateIncome is dropped when saved.
     */
    @Temporal(javax.persistence.TemporalType.DATE)
    @NotNull
	private Date dateIncome;
    @Size(max = 50)
    private String numberInvoice;
    /**
     * No EnumType is given, so the enum is stored by ordinal. Reordering the RefundType or
     * VatLocalizationType constants would change the meaning of rows already saved.
     */
    @Enumerated
    private RefundType refundType = RefundType.EMPTY;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTTC = 0;
    /**
     * Defaults to true both in Java and in the column definition.
     */
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean vatCollectedDateInvoice = true;
    @Enumerated
    private VatLocalizationType vatLocalizationType = VatLocalizationType.EMPTY;
    
	public VatLocalizationType getVatLocalizationType() {
		return vatLocalizationType;
	}

	public void setVatLocalizationType(VatLocalizationType vatLocalizationType) {
		this.vatLocalizationType = vatLocalizationType;
	}

	public boolean isVatCollectedDateInvoice() {
		return vatCollectedDateInvoice;
	}

	public void setVatCollectedDateInvoice(Boolean vatCollectedDateInvoice) {
		this.vatCollectedDateInvoice = Tools.getPrimitiveBoolean(vatCollectedDateInvoice);;
	}

	public double getAmountTTC() {
		return amountTTC;
	}

	public void setAmountTTC(Double amountTTC) {
		this.amountTTC = Tools.getPrimitiveDouble(amountTTC);
	}

	public RefundType getRefundType() {
		return refundType;
	}

	public void setRefundType(RefundType refundType) {
		this.refundType = refundType;
	}

	public String getNumberInvoice() {
		return numberInvoice;
	}

	public void setNumberInvoice(String numberInvoice) {
		this.numberInvoice = numberInvoice;
	}

	public Repetition getRepetition() {
        return repetition;
    }

    public void setRepetition(Repetition repetition) {
        this.repetition = repetition;
    }

	public Date getDateIncome() {
		return dateIncome;
	}

	public void setDateIncome(Date dateIncome) {
		this.dateIncome = dateIncome;
	}

	public Tier getTier() {
		return tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
	}

	public List<IncomeExpirie> getIncomeExpiries() {
		return incomeExpiries;
	}

	public void setIncomeExpiries(List<IncomeExpirie> incomeExpiries) {
		this.incomeExpiries = incomeExpiries;
	}
	
	public double getAmount() {
		return this.amount;
	}
	
	public void setAmount(Double amount) {
		this.amount = Tools.getPrimitiveDouble(amount);
	}

	public List<IncomeDetail> getIncomeDetails() {
		return incomeDetails;
	}

	public void setIncomeDetails(List<IncomeDetail> incomeDetails) {
		this.incomeDetails = incomeDetails;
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
	 * Returns an unsaved copy whose child lists are new objects. Tier, repetition, dateIncome and
	 * the other references are the same objects as in this instance.
	 */
	@Override
    public Income cloneDeep() {
        // If clone throws, the exception is logged and this blank instance is used, so the result
        // then holds only the copied access, the lists and a null id.
        Income o = new Income();
        try {
            o = (Income) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(access != null){
			o.setAccess(access.cloneDeep());
		}
        // Each detail is deep-cloned into a new ArrayList, so the two heads do not hold the same
        // child objects. A null list stays null on the copy, as in the shallow clone.
        if(incomeDetails !=null){
            List<IncomeDetail> listIncomeDetails = new ArrayList<>();
            for(IncomeDetail incomeDetail: incomeDetails){
                listIncomeDetails.add(incomeDetail.cloneDeep());
            }
            o.setIncomeDetails(listIncomeDetails);
        }
        if(incomeExpiries !=null){
            List<IncomeExpirie> listIncomeExpiries = new ArrayList<>();
            for(IncomeExpirie incomeExpirie: incomeExpiries){
                listIncomeExpiries.add(incomeExpirie.cloneDeep());
            }
            o.setIncomeExpiries(listIncomeExpiries);
        }
        // A null id makes the copy a new entity, so persisting it generates a fresh key instead of
        // overwriting this row.
        o.setId(null);
        return o;
    }
}
