package com.galmelia.home.entity.credit;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.constraints.SizeInteger;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.tools.Tools;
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
import javax.validation.constraints.Size;

/**
 * Credit entity.
 * <p/>
 */
@Entity
@Table(name = "Credit")
public class Credit implements Persist<Credit>, Identifiable {

    private static final long serialVersionUID = 1L;
    /*
     * Property id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /*
     * Property access.
     */
    private Access access;
    /*
     * Property durationType.
     */
    @Enumerated
    private DurationType durationType = DurationType.EMPTY;
    /*
     * Property duration.
     */
    @SizeInteger(inclusive = false)
    @Column(columnDefinition = "int DEFAULT 0")
    private int duration = 0;
    /*
     * Property dateFrom.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateFrom;
    /*
     * Property amount.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0.0;
    /*
     * Property dateTo.
     */
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dateTo;
    /*
     * Property teg.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double teg = 0.0;
    /*
     * Property insurance.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double insurance = 0.0;
    /*
     * Property interest.
     */
    @SizeDouble(inclusive = false)
    @Column(columnDefinition = "double DEFAULT 0")
    private double interest = 0.0;
    /*
     * Property creditObject.
     */
    @Size(min = 3, max = 40)
    private String creditObject;
    /*
     * Property primeOther.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double primeOther = 0.0;
    /*
     * Property primeInsurance.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double primeInsurance = 0.0;
    /*
     * Property tiers.
     */
    @OneToOne
    @Valid
    private Tier tiers;

    /**
     * Get value of tiers.
     *
     * @return value of tiers.
     */
    public Tier getTiers() {
        return tiers;
    }

    /**
     * Set value of tiers.
     *
     * @param tiers new value of tiers.
     */
    public void setTiers(Tier tiers) {
        this.tiers = tiers;
    }

    /**
     * Get value of primeInsurance.
     *
     * @return value of primeInsurance.
     */
    public double getPrimeInsurance() {
        return primeInsurance;
    }

    /**
     * Set value of primeInsurance.
     *
     * @param primeInsurance new value of primeInsurance.
     */
    public void setPrimeInsurance(Double primeInsurance) {
        this.primeInsurance = Tools.getPrimitiveDouble(primeInsurance);
    }

    /**
     * Get value of primeOther.
     *
     * @return value of primeOther.
     */
    public double getPrimeOther() {
        return primeOther;
    }

    /**
     * Set value of primeOther.
     *
     * @param primeOther new value of primeOther.
     */
    public void setPrimeOther(Double primeOther) {
        this.primeOther = Tools.getPrimitiveDouble(primeOther);
    }

    /**
     * Get value of access.
     *
     * @return value of access.
     */
    public Access getAccess() {
        return access;
    }

    /**
     * Set value of access.
     *
     * @param access new value of access.
     */
    public void setAccess(Access access) {
        this.access = access;
    }

    /**
     * Get value of id.
     *
     * @return value of id.
     */
    public Long getId() {
        return id;
    }

    /**
     * Set value of id.
     *
     * @param id new value of id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Get value of amount.
     *
     * @return value of amount.
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Set value of amount.
     *
     * @param amount new value of amount.
     */
    public void setAmount(Double amount) {
        this.amount = Tools.getPrimitiveDouble(amount);
    }

    /**
     * Get value of creditObject.
     *
     * @return value of creditObject.
     */
    public String getCreditObject() {
        return creditObject;
    }

    /**
     * Set value of creditObject.
     *
     * @param creditObject new value of creditObject.
     */
    public void setCreditObject(String creditObject) {
        this.creditObject = creditObject;
    }

    /**
     * Get value of dateFrom.
     *
     * @return value of dateFrom.
     */
    public Date getDateFrom() {
        return dateFrom;
    }

    /**
     * Set value of dateFrom.
     *
     * @param dateFrom new value of dateFrom.
     */
    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    /**
     * Get value of dateTo.
     *
     * @return value of dateTo.
     */
    public Date getDateTo() {
        return dateTo;
    }

    /**
     * Set value of dateTo.
     *
     * @param dateTo new value of dateTo.
     */
    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    /**
     * Get value of duration.
     *
     * @return value of duration.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Set value of duration.
     *
     * @param duration new value of duration.
     */
    public void setDuration(Integer duration) {
        this.duration = Tools.getPrimitiveInt(duration);
    }

    /**
     * Get value of durationType.
     *
     * @return value of durationType.
     */
    public DurationType getDurationType() {
        return durationType;
    }

    /**
     * Set value of durationType.
     *
     * @param durationType new value of durationType.
     */
    public void setDurationType(DurationType durationType) {
        this.durationType = durationType;
    }

    /**
     * Get value of insurance.
     *
     * @return value of insurance.
     */
    public double getInsurance() {
        return insurance;
    }

    /**
     * Set value of insurance.
     *
     * @param insurance new value of insurance.
     */
    public void setInsurance(Double insurance) {
        this.insurance = Tools.getPrimitiveDouble(insurance);
    }

    /**
     * Get value of interest.
     *
     * @return value of interest.
     */
    public double getInterest() {
        return interest;
    }

    /**
     * Set value of interest.
     *
     * @param interest new value of interest.
     */
    public void setInterest(Double interest) {
        this.interest = Tools.getPrimitiveDouble(interest);
    }

    /**
     * Get value of teg.
     *
     * @return value of teg.
     */
    public double getTeg() {
        return teg;
    }

    /**
     * Set value of teg.
     *
     * @param teg new value of teg.
     */
    public void setTeg(Double teg) {
        this.teg = Tools.getPrimitiveDouble(teg);
    }

    @Override
    public Credit cloneDeep() {
        Credit c = new Credit();
        try {
            c = (Credit) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Credit.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (access != null) {
            c.setAccess(access.cloneDeep());
        }
        c.setId(null);
        return c;
    }
}
