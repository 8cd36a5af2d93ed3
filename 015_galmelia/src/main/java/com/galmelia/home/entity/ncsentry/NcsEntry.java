/*
 * Persistent entry in the NcsEntry table. It records an amount on a date, with its part type,
 * refund type and analysis level, and links to one tier, theme, category, sub-category, nature,
 * item, VAT and current immobilization. Numeric ids hold the linked detail, invoice, parent and
 * NCS records without joins. cloneDeep builds a copy that can be saved as a new row.
 */
package com.galmelia.home.entity.ncsentry;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.Vat;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Embedded;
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

/**
 * Class NcsEntry to show up in application
 *
 */
@Entity
@Table(name = "NcsEntry")

public class NcsEntry implements Persist<NcsEntry>, Identifiable {

    /**
     * Version marker that Java serialization checks when reading stored objects back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unique identification of the object
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * Getter
     *
     * @return Unique identification of the object
     */
    public Long getId() {
        return id;
    }

    /**
     * Setter
     *
     * @param id Unique identification of the object
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This field has no mapping annotation. cloneDeep is the only method that copies it deeply.
     */
    private Access access;

    /**
     * Starts with a shallow Object.clone copy, so the linked entities and the Date stay shared
     * with the original. If clone throws, the exception is logged and the blank NcsEntry made on
     * the line above is used instead. Only access is then cloned again. The id is cleared so that
     * persisting the copy makes the AUTO generator assign a new key instead of updating the source
     * row.
     */
    @Override
    public NcsEntry cloneDeep() {
        NcsEntry c = new NcsEntry();
        try {
            c = (NcsEntry) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(NcsEntry.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (access != null) {
            c.setAccess(access.cloneDeep());
        }
        c.setId(null);
        return c;
    }

    /**
     * Getter
     *
     * @return access
     */
    public Access getAccess() {
        return access;
    }

    /**
     * Setter
     *
     * @param access
     */
    public void setAccess(Access access) {
        this.access = access;
    }
    /**
     * The column default of 0 matches the initializer, so rows written without an amount read back
     * as 0.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0;

    /**
     * Getter
     *
     * @return Amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Setter
     *
     * @param amount Amount
     */
    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }
    // Normal Attributes
    @Embedded
    @Valid
    private Language locale;

    /**
     * Getter
     *
     * @return Locale
     */
    public Language getLocale() {
        return locale;
    }

    /**
     * Setter
     *
     * @param locale
     */
    public void setLocale(Language locale) {
        this.locale = locale;
    }

    @Enumerated
    private PartType partType = PartType.EMPTY;

    /**
     * Getter
     *
     * @return Part type
     */
    public PartType getPartType() {
        return partType;
    }

    /**
     * Setter
     *
     * @param partType
     */
    public void setPartType(PartType partType) {
        this.partType = partType;
    }

    @Temporal(javax.persistence.TemporalType.DATE)
    @NotNull
    private Date dateNcsEntry;

    public Date getDateNcsEntry() {
        return dateNcsEntry;
    }

    public void setDateNcsEntry(Date dateNcsEntry) {
        this.dateNcsEntry = dateNcsEntry;
    }
    /**
     * These fields have no annotations, so JPA maps them as basic columns by default;
     * ncsAnalyseType is then stored as an ordinal too.
     */
    private NcsAnalyseType ncsAnalyseType;
    private Long idDetail;
    private Long idInvoice;
    private Long idParent;
    private Long idNcs;

    public Long getIdNcs() {
        return idNcs;
    }

    public void setIdNcs(Long idNcs) {
        this.idNcs = idNcs;
    }

    public Long getIdParent() {
        return idParent;
    }

    public void setIdParent(Long idParent) {
        this.idParent = idParent;
    }

    public Long getIdDetail() {
        return idDetail;
    }

    public void setIdDetail(Long idDetail) {
        this.idDetail = idDetail;
    }

    public NcsAnalyseType getNcsAnalyseType() {
        return ncsAnalyseType;
    }

    public void setNcsAnalyseType(NcsAnalyseType ncsAnalyseType) {
        this.ncsAnalyseType = ncsAnalyseType;
    }

    public Long getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(Long idInvoice) {
        this.idInvoice = idInvoice;
    }

    // Objects
    @OneToOne
    @Valid
    private Tier tier;

    /**
     * Getter
     *
     * @return Tier
     */
    public Tier getTier() {
        return tier;
    }

    /**
     * Setter
     *
     * @param tier
     */
    public void setTier(Tier tier) {
        this.tier = tier;
    }
    @OneToOne
    @Valid
    private Theme theme;

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }
    @OneToOne
    @Valid
    private Category category;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
    @OneToOne
    @Valid
    private SubCategory subCategory;

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }
    @OneToOne
    @Valid
    private Nature nature;

    /**
     * Getter
     *
     * @return Nature
     */
    public Nature getNature() {
        return nature;
    }

    /**
     * Setter
     *
     * @param nature
     */
    public void setNature(Nature nature) {
        this.nature = nature;
    }
    @OneToOne
    @Valid
    private Item item;

    /**
     * Getter
     *
     * @return Item
     */
    public Item getItem() {
        return item;
    }

    /**
     * Setter
     *
     * @param item
     */
    public void setItem(Item item) {
        this.item = item;
    }
    /**
     * Stored as an ordinal like partType. It starts at EMPTY, not null.
     */
    @Enumerated
    private RefundType refundType = RefundType.EMPTY;

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }
    @OneToOne
    @Valid
    private Vat vat;

    public Vat getVat() {
        return vat;
    }

    public void setVat(Vat vat) {
        this.vat = vat;
    }
    @OneToOne
    @Valid
    private CurrentImmobilization currentImmobilization;

    public CurrentImmobilization getCurrentImmobilization() {
        return currentImmobilization;
    }

    public void setCurrentImmobilization(CurrentImmobilization currentImmobilization) {
        this.currentImmobilization = currentImmobilization;
    }
}
