package com.galmelia.home.entity.credit;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

import javax.persistence.Column;

/**
 * FollowCredit.
 * <p/>
 */
public class FollowCredit implements Identifiable {

    /*
     * Property id.
     */
    private Long id;
    /*
     * Property durationType.
     */
    private DurationType durationType;

    /**
     * Attribute.
     */
    public enum Attribute implements AttributeType {

        EMPTY, DURATION, DATE_FROM, AMOUNT, DATE_TO, TEG, CREDIT_OBJECT, TIER;

    }
    /*
     * Property duration.
     */
    @Column(columnDefinition = "int DEFAULT 0")
    private int duration = 0;
    /*
     * Property dateFrom.
     */
    private Date dateFrom;
    /*
     * Property amount.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double amount = 0.0;
    /*
     * Property dateTo.
     */
    private Date dateTo;
    /*
     * Property teg.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double teg = 0.0;
    /*
     * Property creditObject.
     */
    private String creditObject;
    /*
     * Property tier.
     */
    private String tier;
    /*
     * Property tierCity.
     */
    private String tierCity;

    /**
     * Get value of tier.
     *
     * @return value of tier.
     */
    public String getTier() {
        return tier;
    }

    /**
     * Set value of tier.
     *
     * @param tier new value of tier.
     */
    public void setTier(String tier) {
        this.tier = tier;
    }

    /**
     * Get value of tierCity.
     *
     * @return value of tierCity.
     */
    public String getTierCity() {
        return tierCity;
    }

    /**
     * Set value of tierCity.
     *
     * @param tierCity new value of tierCity.
     */
    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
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
}
