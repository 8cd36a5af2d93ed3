/*
 * Persists a tax record for a tier: a header holding a date, an invoice number, refund and
 * VAT-localization types and two amounts, plus owned lists of detail lines and due entries that
 * JPA saves and removes along with it. Setters for numeric and boolean fields take wrapper types
 * and reduce them to primitives through Tools. cloneDeep builds a copy for duplication. The copy
 * gets its own Access and its own detail and due-entry lists, each element cloned through its own
 * cloneDeep, while tier, repetition and dates stay shared, and ids are cleared so a persist
 * inserts new rows.
 */
package com.galmelia.home.entity.taxe;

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
 * Entité : Taxe
 *
 */
@Entity
@Table(name = "Taxe")
public class Taxe implements Persist<Taxe>, Identifiable {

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
     * TaxeDetails
     */
    @OneToMany(cascade = CascadeType.ALL)
    @Size(min = 1, max = 50)
    @NotNull
    @Valid
    private List<TaxeDetail> taxeDetails;

    /**
     * TaxeExpiries
     */
    @OneToMany(cascade = CascadeType.ALL)
    @Size(min = 1, max = 50)
    @NotNull
    @Valid
    private List<TaxeExpirie> taxeExpiries;

    /**
     * Récurrence
     */
    @Embedded
    @Valid
    private Repetition repetition;

    /**
     * Tier
     */
    @OneToOne
    @Valid
    @NotNull
    private Tier tier;

    /**
     * Date taxe
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateTaxe;

    /**
     * Numéro de facture
     */
    @Size(max = 50)
    private String numberInvoice;

    /**
     * Type de remboursement
     */
    @Enumerated
    private RefundType refundType = RefundType.EMPTY;

    /**
     * Montant TTC
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountTTC = 0D;

    /**
     * VatDeductibleDate
     */
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean vatDeductibleDateInvoice = true;

    /**
     * TVA localisé
     */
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
     * Tools.getPrimitiveBoolean turns the wrapper into the primitive stored here; a new Taxe
     * starts with true.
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

    public Date getDateTaxe() {
        return dateTaxe;
    }

    public void setDateTaxe(Date dateTaxe) {
        this.dateTaxe = dateTaxe;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public Repetition getRepetition() {
        return repetition;
    }

    public void setRepetition(Repetition repetition) {
        this.repetition = repetition;
    }


    public double getAmount() {
        return amount;
    }

    /**
     * amount and amountTTC are separate fields; setting one does not recompute the other.
     */
    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it reach what gets
     * persisted.
     */
    public List<TaxeDetail> getTaxeDetails() {
        return taxeDetails;
    }

    /**
     * Keeps the caller's list itself; with CascadeType.ALL, elements placed in it are persisted
     * with this Taxe.
     */
    public void setTaxeDetails(List<TaxeDetail> taxeDetails) {
        this.taxeDetails = taxeDetails;
    }

    public List<TaxeExpirie> getTaxeExpiries() {
        return taxeExpiries;
    }

    public void setTaxeExpiries(List<TaxeExpirie> taxeExpiries) {
        this.taxeExpiries = taxeExpiries;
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
    public Taxe cloneDeep() {
        // Fallback if clone() throws: the deep-copy steps below then run against this fresh
        // instance, which holds only default field values.
        Taxe o = new Taxe();
        // On clone l'objet. Les objets de l'object qui ne sont pas des types primvitifs seront les mêmes adresses/référence
        try {
            // Object.clone copies fields shallowly, so tier, repetition, dateTaxe and both lists
            // still point at this instance's objects until replaced below.
            o = (Taxe) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Puis, on cloneDeep les sous objets si il y en a
        if(this.access!=null) {
            o.setAccess(this.access.cloneDeep());
        }
        if(this.taxeDetails!=null) {
            // A new list is needed; keeping the cloned reference would make the copy and the
            // original share one collection.
            List<TaxeDetail> listtaxeDetails = new ArrayList<>();
            for(TaxeDetail taxeDetail:this.taxeDetails) {
                // Each detail comes back with a null id, so persisting the copy inserts new detail
                // rows instead of taking over the original ones.
                listtaxeDetails.add(taxeDetail.cloneDeep());
            }
            o.setTaxeDetails(listtaxeDetails);
        }
        if(this.taxeExpiries!=null) {
            List<TaxeExpirie> listtaxeExpiries = new ArrayList<>();
            for(TaxeExpirie taxeExpirie:this.taxeExpiries) {
                listtaxeExpiries.add(taxeExpirie.cloneDeep());
            }
            o.setTaxeExpiries(listtaxeExpiries);
        }
        // On force l'id a null pour pouvoir duppliquer l'objet
        o.setId(null);
        // A list that was null in the original stays null in the copy, which @NotNull then rejects
        // on validation.
        return o;
    }

}
