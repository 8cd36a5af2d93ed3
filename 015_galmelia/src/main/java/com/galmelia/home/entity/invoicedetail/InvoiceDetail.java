/*
 * Maps one detail row of an invoice or credit note to the InvoiceDetail table. It holds the row's
 * amounts, date and number, enum types that start at EMPTY, and one-to-one links to its tier,
 * theme, category, sub-category, nature, item and current immobilization. The amount setters take
 * boxed Double values and store them into primitive fields through Tools.getPrimitiveDouble, so
 * the getters return plain doubles. cloneDeep builds a copy meant to be saved as a new row: it
 * copies every field, gives the copy its own Access and clears the id.
 */
package com.galmelia.home.entity.invoicedetail;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.Tier;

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
import javax.validation.constraints.Size;

/**
 * Classe des entrées suivi
 */
@Entity
@Table(name = "InvoiceDetail")
public class InvoiceDetail implements Persist<InvoiceDetail>, Identifiable {

    /**
     * Retourne l'identifiant de la version de la classe pour la serialisation.
     */
    private static final long serialVersionUID = 1L;
    /**
     * L'id de l'entrée.
     */
    @Id
    @GeneratedValue(strategy=GenerationType.AUTO)
    private Long id;
    /**
     * L'objet donnant les droit d'accès.
     */
    private Access access;
    /**
     * Le type de section.
     */
    private PartType partType = PartType.EMPTY;
    /**
     * Le montant de la facture/avoir.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountInvoice = 0;
    /**
     * Le montant débit.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double debit = 0;
    /**
     * Le montant crédit.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double credit = 0;
    /**
     * La date de facture/avoir.
     */
    @Temporal(TemporalType.DATE)
    private Date dateInvoice;
    /**
     * L'id du détail de facturation/rétrocession.
     */
    private Long idDetail;
    /**
     * L'id de la facture/avoir.
     */
    private Long idInvoice;
    /**
     * Le tiers de la facture/avoir.
     */
    @OneToOne
    @Valid
    private Tier tier;
    /**
     * Le thème de la facture/avoir.
     */
    @OneToOne
    @Valid
    private Theme theme;
    /**
     * La catégorie de la facture/avoir.
     */
    @OneToOne
    @Valid
    private Category category;
    /**
     * La sous-catégorie de la facture/avoir.
     */
    @OneToOne
    @Valid
    private SubCategory subCategory;
    /**
     * La nature de la facture/avoir.
     */
    @OneToOne
    @Valid
    private Nature nature;
    /**
     * Le poste de la facture/avoir.
     */
    @OneToOne
    @Valid
    private Item item;
    /**
     * Le type de rétrocession.
     */
    @Enumerated
    private RefundType refundType = RefundType.EMPTY;
    /**
     * Le numero de la facture/avoir.
     */
    @Size(max = 50)
    private String numberInvoice;
    /**
     * Le type de TVA.
     */
    @Enumerated
    private VatType vatType = VatType.EMPTY;
    /**
     * L'immobilisation courante de la facture/avoir.
     */
    @OneToOne
    @Valid
    private CurrentImmobilization currentImmobilization;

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

    public double getCredit() {
        return credit;
    }

    /**
     * Accepts a boxed Double, so a caller may pass null; the conversion into the primitive field
     * is left to Tools.getPrimitiveDouble, and both the field and its column start at 0 until set.
     */
    public void setCredit(Double credit) {
        this.credit = Tools.getPrimitiveDouble(credit);
    }

    public double getDebit() {
        return debit;
    }

    /**
     * Uses the same conversion as setCredit; debit and credit are stored separately, and nothing
     * here keeps them consistent with each other or with amountInvoice.
     */
    public void setDebit(Double debit) {
        this.debit = Tools.getPrimitiveDouble(debit);
    }

    public double getAmountInvoice() {
        return amountInvoice;
    }

    /**
     * Uses the same Tools.getPrimitiveDouble conversion as the debit and credit setters, so the
     * stored invoice amount is always a primitive value.
     */
    public void setAmountInvoice(Double amountInvoice) {
        this.amountInvoice = Tools.getPrimitiveDouble(amountInvoice);
    }

    public Date getDateInvoice() {
        return dateInvoice;
    }

    public void setDateInvoice(Date dateInvoice) {
        this.dateInvoice = dateInvoice;
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
    }

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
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
    
    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public Long getIdDetail() {
        return idDetail;
    }

    public void setIdDetail(Long idDetail) {
        this.idDetail = idDetail;
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public Long getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(Long idInvoice) {
        this.idInvoice = idInvoice;
    }
    
    /**
     * The value is generated by the persistence provider under GenerationType.AUTO, and cloneDeep
     * resets it to null on every copy it returns.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns a copy of this detail that can be saved as a separate row.
     */
    @Override
    public InvoiceDetail cloneDeep() {
        // This is the fallback instance: if clone throws, this empty InvoiceDetail with default
        // values (zero amounts, EMPTY enums, null links) is what gets returned.
        InvoiceDetail c = new InvoiceDetail();
        
        try {
            // Object.clone copies fields one by one, so the copy shares the same Tier, Theme,
            // Category, SubCategory, Nature, Item and CurrentImmobilization instances and the same
            // Date object as this entity.
            c = (InvoiceDetail)clone();
        } catch (CloneNotSupportedException ex) {
            // The exception is logged at SEVERE and not rethrown, so callers get the fallback
            // instance instead of an error.
            Logger.getLogger(NcsEntry.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Only Access is copied in depth, so changing the copy's access rights leaves this
        // entity's untouched; when there is no access, the copy keeps null.
        if(access != null)
            c.setAccess(access.cloneDeep());

        // Clearing the id makes the persistence layer treat the copy as a new entity and generate
        // a fresh key, instead of targeting this row.
        c.setId(null);
        return c;
    }
}
