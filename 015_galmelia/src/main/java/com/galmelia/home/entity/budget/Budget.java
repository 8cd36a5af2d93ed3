/*
 * JPA entity for a budget line: an amount plus stored real and gap amounts, a required date range,
 * an embedded Repetition, a part type, and one-to-one links to a required Nature and optional
 * Theme, Category and SubCategory. Bean Validation checks the dates and the nature, and @Valid
 * cascades it into the linked entities. The three amounts are independent columns defaulting to 0,
 * and no method here computes real or gap from amount. cloneDeep yields a copy with no id that
 * shares the linked entities but owns its own Access.
 */
package com.galmelia.home.entity.budget;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;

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

@Entity
@Table(name = "Budget")
public class Budget implements Persist<Budget>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0;
    /**
     * Unlike setAmount, the setters for this field and amountGap take primitive doubles, so values
     * are stored directly without the Tools conversion.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountReal = 0;
    @Column(columnDefinition = "double DEFAULT 0")
    private double amountGap = 0;
    @Embedded
    @Valid
    private Repetition repetition;
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day on the Date is dropped
     * when stored.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateFrom;
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateTo;
    @Enumerated
    private PartType partType = PartType.EMPTY;
    @OneToOne
    @Valid
    private Theme theme;
    /**
     * The only required link: saving without a Nature fails validation, while theme, category and
     * subCategory may stay null.
     */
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

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public double getAmountGap() {
        return amountGap;
    }

    public void setAmountGap(double amountGap) {
        this.amountGap = amountGap;
    }

    public double getAmountReal() {
        return amountReal;
    }

    public void setAmountReal(double amountReal) {
        this.amountReal = amountReal;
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

    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public Access getAccess() {
        return access;
    }

    @Override
    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Budget cloneDeep() {
        // Starts from a default Budget so one is still returned if clone() throws; that failure is
        // only logged at SEVERE.
        Budget c = new Budget();
        try {
            // The shallow field copy shares theme, nature, category, subCategory, repetition and
            // both Date objects with the original, so mutating any of them through the copy
            // affects both.
            c = (Budget) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Budget.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Access is cloned separately so the copy owns its own; a null access stays null.
        if (this.access != null) {
            c.setAccess(this.access.cloneDeep());
        }
        // A null id makes persisting the copy insert a new budget instead of addressing the
        // original's row.
        c.setId(null);
        return c;
    }
}
