/*
 * Maps one expenditure or receipt as a JPA entity with its tier, date, invoice number, amounts,
 * VAT settings and optional embedded repetition. It owns lists of detail lines and due entries
 * that are persisted and removed with it. Validation bounds each list to 1–50 elements and
 * cascades into every element. cloneDeep builds an unsaved copy by cloning the object,
 * deep-copying access and both owned lists through their own cloneDeep, and clearing the id.
 */
package com.galmelia.home.entity.expenditure;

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

/**
 * Les depenses et les recettes .
 *
 */
@Entity
@Table(name = "Expenditure")
public class Expenditure implements Persist<Expenditure>, Identifiable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated by the persistence provider on first persist; cloneDeep resets it to null so a
     * copy is inserted as a new row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    private Access access;

    /**
     * Checked by the project's SizeDouble constraint with inclusive set to false, whereas the
     * detail amounts use inclusive true.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0d;

    /**
     * Detail lines owned by this expenditure: every persistence operation cascades to them,
     * validation requires 1 to 50 of them and checks each one, and a null list fails validation.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @Size(min = 1, max = 50)
    @NotNull
    @Valid
    private List<ExpenditureDetail> expenditureDetails;

    /**
     * Due entries, under the same cascade and 1 to 50 rule as the details.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @Size(min = 1, max = 50)
    @NotNull
    @Valid
    private List<ExpenditureExpirie> expenditureExpiries;

    /**
     * Stored in the Expenditure table rather than its own; the shallow clone in cloneDeep leaves
     * it shared with the copy.
     */
    @Embedded
    @Valid
    private Repetition repetition;

    /**
     * Required reference to an existing tier; cloneDeep does not copy it, so a clone points at the
     * same tier.
     */
    @OneToOne
    @Valid
    @NotNull
    private Tier tier;

    /**
     * Date de la depense.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateExpenditure;

    @Size(max = 50)
    private String numberInvoice;

    /**
     * Stored by ordinal because no EnumType is given, so reordering RefundType constants changes
     * the meaning of saved rows; starts at EMPTY rather than null.
     */
    @Enumerated
    private RefundType refundType = RefundType.EMPTY;

    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTTC = 0d;

    /**
     * Indique si la date retenue pour la deductibilite de la TVA est la date de
     * la facture ou la date de reglement .
     */
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean vatDeductibleDateInvoice = true;

    @Enumerated
    private VatLocalizationType vatLocalizationType = VatLocalizationType.EMPTY;

    public VatLocalizationType getVatLocalizationType() {
        return vatLocalizationType;
    }

    public void setVatLocalizationType(VatLocalizationType vatLocalizationType) {
        this.vatLocalizationType = vatLocalizationType;
    }

    public boolean isVatDeductibleDateInvoice() {
        return vatDeductibleDateInvoice;
    }

    /**
     * Stores a primitive through Tools.getPrimitiveBoolean, so isVatDeductibleDateInvoice never
     * returns null.
     */
    public void setVatDeductibleDateInvoice(Boolean vatDeductibleDateInvoice) {
        this.vatDeductibleDateInvoice = Tools.getPrimitiveBoolean(vatDeductibleDateInvoice);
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

    public Date getDateExpenditure() {
        return dateExpenditure;
    }

    public void setDateExpenditure(Date dateExpenditure) {
        this.dateExpenditure = dateExpenditure;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    /**
     * Returns the live list, so a caller's changes alter this entity's owned details directly.
     */
    public List<ExpenditureDetail> getExpenditureDetails() {
        return expenditureDetails;
    }

    public void setExpenditureDetails(List<ExpenditureDetail> expenditureDetails) {
        this.expenditureDetails = expenditureDetails;
    }

    public List<ExpenditureExpirie> getExpenditureExpiries() {
        return expenditureExpiries;
    }

    public void setExpenditureExpiries(List<ExpenditureExpirie> expenditureExpiries) {
        this.expenditureExpiries = expenditureExpiries;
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
     * Returns a copy ready to be saved as a new expenditure. Scalar fields, dates, tier and
     * repetition come from a shallow clone. Access, details and due entries are replaced by new
     * copies whose own cloneDeep also clears their ids.
     */
    @Override
    public Expenditure cloneDeep() {
        // If clone() throws, the error is only logged and the steps below fill this fresh instance
        // instead.
        Expenditure o = new Expenditure();
        try {
            o = (Expenditure) clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (access != null) {
            o.setAccess(access.cloneDeep());
        }

        // A new ArrayList is built so that adding or removing lines on the copy leaves the
        // original's list untouched; a null list stays null.
        if (expenditureDetails != null) {
            List<ExpenditureDetail> listexpenditureDetails = new ArrayList<>();
            for (ExpenditureDetail expenditureDetail : expenditureDetails) {
                listexpenditureDetails.add(expenditureDetail.cloneDeep());
            }
            o.setExpenditureDetails(listexpenditureDetails);
        }
        
        if (expenditureExpiries != null) {
            List<ExpenditureExpirie> listexpenditureExpiries = new ArrayList<>();
            for (ExpenditureExpirie expenditureExpirie : expenditureExpiries) {
                listexpenditureExpiries.add(expenditureExpirie.cloneDeep());
            }
            o.setExpenditureExpiries(listexpenditureExpiries);
        }
        // Cleared after copying so the provider assigns a new id on insert instead of treating the
        // copy as the original row.
        o.setId(null);
        return o;
    }

}
