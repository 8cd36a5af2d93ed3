/*
 * JPA entity for a guarantee, stored in the Guarantee table: it links one Tier and one Item, keeps
 * its start date, optional end date, a duration with its unit, and the kind and access type as
 * enum columns. Validation flows into the linked Tier and Item through @Valid, and cloneDeep
 * produces an unsaved copy that the persistence layer will insert as a new row.
 */
package com.galmelia.home.entity.guarantee;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;
import com.galmelia.home.entity.item.Item;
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
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "Guarantee")
public class Guarantee implements Persist<Guarantee>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    @Enumerated
    private GuaranteeType guaranteeType = GuaranteeType.EMPTY;
    /**
     * Required by validation; dateTo has no such constraint.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateFrom;
    @Temporal(TemporalType.DATE)
    private Date dateTo;
    @Enumerated
    private DurationType durationType = DurationType.EMPTY;
    @Enumerated
    private GuaranteeAccessType guaranteeAccessType = GuaranteeAccessType.EMPTY;
    /**
     * The 0 default is set both in Java and in the column definition, so rows written without this
     * column also read back as 0.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double duration = 0.0;
    @OneToOne
    @Valid
    private Tier tier;
    @OneToOne
    @Valid
    private Item item;
    
    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public GuaranteeAccessType getGuaranteeAccessType() {
        return guaranteeAccessType;
    }

    public void setGuaranteeAccessType(GuaranteeAccessType guaranteeAccessType) {
        this.guaranteeAccessType = guaranteeAccessType;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public DurationType getDurationType() {
        return durationType;
    }

    public void setDurationType(DurationType durationType) {
        this.durationType = durationType;
    }

    public GuaranteeType getGuaranteeType() {
        return guaranteeType;
    }

    public void setGuaranteeType(GuaranteeType GuaranteeType) {
        this.guaranteeType = GuaranteeType;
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

    public double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = Tools.getPrimitiveDouble(duration);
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
    public Access getAccess() {
        return access;
    }

    @Override
    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public Guarantee cloneDeep() {
        // Starts from a fresh instance so that, if clone fails, the copy is an empty Guarantee
        // rather than null.
        Guarantee c = new Guarantee();
        try {
            // Object.clone is shallow: dates, tier and item stay shared with the original.
            c = (Guarantee) clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Guarantee.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Only access is deep-copied, so edits to the copy's access do not reach the original.
        if (access != null) {
            c.setAccess(access.cloneDeep());
        }
        // Clearing the id makes the copy look new, so persisting it gets a fresh generated id
        // instead of overwriting the source row.
        c.setId(null);
        return c;
    }
}
