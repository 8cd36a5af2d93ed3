/*
 * Holds one VAT journal line as a persistent JPA entity: invoice amounts, debit and credit,
 * collected and deductible VAT, turnover, immobilization, and per-rate base and VAT-to-pay
 * figures, with links to the tier, theme, nature, category, sub-category and VAT records it is
 * classed under. Amount fields are primitive doubles, but their setters accept boxed Double values
 * and pass them through Tools.getPrimitiveDouble before storing them. Classification is carried by
 * several enums, most of which start as EMPTY. cloneDeep builds a copy for saving as a new row: it
 * clears the id and deep-copies only the access object.
 */
package com.galmelia.home.entity.journalvat;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.journalvat.model.JournalVatType;
import com.galmelia.home.entity.journalvat.model.VatDateType;
import com.galmelia.home.entity.journalvat.model.VatLocalizationType;
import com.galmelia.home.entity.journalvat.model.VatPartType;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.Vat;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Mapped to the JournalVat table; Persist supplies the cloneDeep contract and Identifiable the id
 * accessors.
 */
@Entity
@Table(name = "JournalVat")
public class JournalVat implements Persist<JournalVat>, Identifiable {

    private static final long serialVersionUID = 1L;
    /**
     * With GenerationType.AUTO the persistence provider picks the id strategy, so the id stays
     * null until the entity is persisted; cloneDeep resets it to null for the same reason.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Has no JPA annotation here, so how it is stored depends on how Access itself is mapped;
     * cloneDeep deep-copies it rather than sharing it.
     */
    private Access access;
    /**
     * Each amount is a primitive double initialised to 0, and its column definition also carries
     * DEFAULT 0, so a new object and a row created by generated DDL both start at zero instead of
     * null.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountInvoiceHt = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double debit = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double credit = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountVat = 0d;
    /**
     * Validation rejects a null date, and TemporalType.DATE keeps only the calendar date, so any
     * time of day set here is lost after a round trip through the database.
     */
    @NotNull
    @Temporal(TemporalType.DATE)
    private Date dateVat;
    @OneToOne
    @Valid
    private Tier tier;
    @OneToOne
    @Valid
    private Theme theme;
    @OneToOne
    @Valid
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
    @Enumerated
    private VatDateType vatDateType;
    /**
     * Bean validation limits the invoice number to 50 characters; a null value passes this
     * constraint.
     */
    @Size(max = 50)
    private String numberInvoice;
    @Enumerated
    private VatPartType vatPartType;
    /**
     * Starts as PartType.EMPTY rather than null; the setter does not check its argument, so null
     * can still be assigned.
     */
    @Enumerated
    private PartType partType = PartType.EMPTY;
    /**
     * A plain id value, not a mapped association, so nothing here loads the invoice or checks that
     * it exists.
     */
    private Long idInvoice;
    @Column(columnDefinition = "double DEFAULT 0")
    private double collected = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double deductible = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double ca = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double immobilization = 0d;
    @Enumerated
    private VatLocalizationType vatLocalizationType = VatLocalizationType.EMPTY;
    @Enumerated
    private VatType vatType = VatType.EMPTY;
    @Enumerated
    private JournalVatType journalVatType = JournalVatType.EMPTY;
    /**
     * The bases below come in pairs, each BaseHt field matched by a VatToPaid field with the same
     * rate prefix, followed by intra acquisition, regularisation and other VAT-to-pay figures.
     * Each one is stored separately; none is derived from another inside this class.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double vat196BaseHt = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double vat55BaseHt = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double vat85BaseHt = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double vat21BaseHt = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double vat196VatToPaid = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double vat55VatToPaid = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double vat85VatToPaid = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double vat21VatToPaid = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double acquiIntraBaseHt = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double acquiIntraBaseHtVatToPaid = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double regulBaseHt = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double vatReducToReversVatToPaid = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double propertyDeductibleVatToPaid = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double othersPropertyAndServicesVatToPaid = 0d;
    @Column(columnDefinition = "double DEFAULT 0")
    private double othersVatToReducVatToPaid = 0d;

    /**
     * Every amount field follows this pattern: the getter returns the primitive, while the setter
     * takes a Double so callers can pass a boxed or possibly missing value.
     */
    public double getOthersPropertyAndServicesVatToPaid() {
        return othersPropertyAndServicesVatToPaid;
    }

    /**
     * The conversion from Double to double is delegated to Tools.getPrimitiveDouble, so what
     * happens to a null argument is decided there, not in this class.
     */
    public void setOthersPropertyAndServicesVatToPaid(Double othersPropertyAndServicesVatToPaid) {
        this.othersPropertyAndServicesVatToPaid = Tools.getPrimitiveDouble(othersPropertyAndServicesVatToPaid);
    }

    public double getOthersVatToReducVatToPaid() {
        return othersVatToReducVatToPaid;
    }

    public void setOthersVatToReducVatToPaid(Double othersVatToReducVatToPaid) {
        this.othersVatToReducVatToPaid = Tools.getPrimitiveDouble(othersVatToReducVatToPaid);
    }

    public double getPropertyDeductibleVatToPaid() {
        return propertyDeductibleVatToPaid;
    }

    public void setPropertyDeductibleVatToPaid(Double propertyDeductibleVatToPaid) {
        this.propertyDeductibleVatToPaid = Tools.getPrimitiveDouble(propertyDeductibleVatToPaid);
    }

    public double getRegulBaseHt() {
        return regulBaseHt;
    }

    public void setRegulBaseHt(Double regulBaseHt) {
        this.regulBaseHt = Tools.getPrimitiveDouble(regulBaseHt);
    }

    public double getVatReducToReversVatToPaid() {
        return vatReducToReversVatToPaid;
    }

    public void setVatReducToReversVatToPaid(Double vatReducToReversVatToPaid) {
        this.vatReducToReversVatToPaid = Tools.getPrimitiveDouble(vatReducToReversVatToPaid);
    }

    public double getAcquiIntraBaseHt() {
        return acquiIntraBaseHt;
    }

    public void setAcquiIntraBaseHt(Double acquiIntraBaseHt) {
        this.acquiIntraBaseHt = Tools.getPrimitiveDouble(acquiIntraBaseHt);
    }

    public double getAcquiIntraBaseHtVatToPaid() {
        return acquiIntraBaseHtVatToPaid;
    }

    public void setAcquiIntraBaseHtVatToPaid(Double acquiIntraBaseHtVatToPaid) {
        this.acquiIntraBaseHtVatToPaid = Tools.getPrimitiveDouble(acquiIntraBaseHtVatToPaid);
    }

    public double getVat196BaseHt() {
        return vat196BaseHt;
    }

    public void setVat196BaseHt(Double vat196BaseHt) {
        this.vat196BaseHt = Tools.getPrimitiveDouble(vat196BaseHt);
    }

    public double getVat196VatToPaid() {
        return vat196VatToPaid;
    }

    public void setVat196VatToPaid(Double vat196VatToPaid) {
        this.vat196VatToPaid = Tools.getPrimitiveDouble(vat196VatToPaid);
    }

    public double getVat21BaseHt() {
        return vat21BaseHt;
    }

    public void setVat21BaseHt(Double vat21BaseHt) {
        this.vat21BaseHt = Tools.getPrimitiveDouble(vat21BaseHt);
    }

    public double getVat21VatToPaid() {
        return vat21VatToPaid;
    }

    public void setVat21VatToPaid(Double vat21VatToPaid) {
        this.vat21VatToPaid = Tools.getPrimitiveDouble(vat21VatToPaid);
    }

    public double getVat55BaseHt() {
        return vat55BaseHt;
    }

    public void setVat55BaseHt(Double vat55BaseHt) {
        this.vat55BaseHt = Tools.getPrimitiveDouble(vat55BaseHt);
    }

    public double getVat55VatToPaid() {
        return vat55VatToPaid;
    }

    public void setVat55VatToPaid(Double vat55VatToPaid) {
        this.vat55VatToPaid = Tools.getPrimitiveDouble(vat55VatToPaid);
    }

    public double getVat85BaseHt() {
        return vat85BaseHt;
    }

    public void setVat85BaseHt(Double vat85BaseHt) {
        this.vat85BaseHt = Tools.getPrimitiveDouble(vat85BaseHt);
    }

    public double getVat85VatToPaid() {
        return vat85VatToPaid;
    }

    public void setVat85VatToPaid(Double vat85VatToPaid) {
        this.vat85VatToPaid = Tools.getPrimitiveDouble(vat85VatToPaid);
    }

    public JournalVatType getJournalVatType() {
        return journalVatType;
    }

    /**
     * Assigns directly, so passing null replaces the EMPTY default; the same holds for the
     * vatType, vatLocalizationType and partType setters.
     */
    public void setJournalVatType(JournalVatType journalVatType) {
        this.journalVatType = journalVatType;
    }

    public VatType getVatType() {
        return vatType;
    }

    public void setVatType(VatType vatType) {
        this.vatType = vatType;
    }

    public VatLocalizationType getVatLocalizationType() {
        return vatLocalizationType;
    }

    public void setVatLocalizationType(VatLocalizationType vatLocalizationType) {
        this.vatLocalizationType = vatLocalizationType;
    }

    public double getCa() {
        return ca;
    }

    public void setCa(Double ca) {
        this.ca = Tools.getPrimitiveDouble(ca);
    }

    public double getCollected() {
        return collected;
    }

    public void setCollected(Double collected) {
        this.collected = Tools.getPrimitiveDouble(collected);
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = Tools.getPrimitiveDouble(credit);
    }

    public double getDebit() {
        return debit;
    }

    public void setDebit(Double debit) {
        this.debit = Tools.getPrimitiveDouble(debit);
    }

    public double getDeductible() {
        return deductible;
    }

    public void setDeductible(Double deductible) {
        this.deductible = Tools.getPrimitiveDouble(deductible);
    }

    public double getImmobilization() {
        return immobilization;
    }

    public void setImmobilization(Double immobilization) {
        this.immobilization = Tools.getPrimitiveDouble(immobilization);
    }

    /**
     * May be null when the line is not tied to an invoice, since the field has no initial value
     * and no constraint.
     */
    public Long getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(Long idInvoice) {
        this.idInvoice = idInvoice;
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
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

    public VatPartType getVatPartType() {
        return vatPartType;
    }

    public void setVatPartType(VatPartType vatPartType) {
        this.vatPartType = vatPartType;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public VatDateType getVatDateType() {
        return vatDateType;
    }

    public void setVatDateType(VatDateType vatDateType) {
        this.vatDateType = vatDateType;
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
    }

    public double getAmountInvoiceHt() {
        return amountInvoiceHt;
    }

    public void setAmountInvoiceHt(Double amountInvoiceHt) {
        this.amountInvoiceHt = Tools.getPrimitiveDouble(amountInvoiceHt);
    }

    public double getAmountVat() {
        return amountVat;
    }

    public void setAmountVat(Double amountVat) {
        this.amountVat = Tools.getPrimitiveDouble(amountVat);
    }

    public Date getDateVat() {
        return dateVat;
    }

    /**
     * Stores the caller's Date reference, not a copy, so later changes to that Date object also
     * change this entity's date.
     */
    public void setDateVat(Date dateVat) {
        this.dateVat = dateVat;
    }

    public Vat getVat() {
        return vat;
    }

    public void setVat(Vat vat) {
        this.vat = vat;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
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

    /**
     * Null for an entity that has not been persisted and for any object returned by cloneDeep.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns a copy meant to be saved as a new row. Scalar fields come over by value, while
     * entity links and dateVat are shared by reference with the source. Only access is
     * deep-copied, and the id is cleared.
     */
    @Override
    public JournalVat cloneDeep() {
        JournalVat c = new JournalVat();
        try {
            // This resolves to Object.clone, a shallow field-by-field copy. It throws
            // CloneNotSupportedException unless the class is Cloneable through one of its
            // interfaces. In that case the exception is only logged, and c stays the blank
            // instance created above.
            c = (JournalVat) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(JournalVat.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A null access is left as whatever the shallow copy holds; otherwise the copy gets its
        // own Access so that edits to it do not reach the source.
        if (access != null) {
            c.setAccess(this.access.cloneDeep());
        }
        // Clearing the id makes the persistence provider insert the copy as a new row with a new
        // generated id, instead of treating it as the same record as the source.
        c.setId(null);
        return c;
    }
}
