package com.galmelia.home.entity.credit;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

import javax.persistence.Column;

/**
 * FollowAmortizationPlan.
 * <p/>
 */
public class FollowAmortizationPlan implements Identifiable {

    /*
     * Property id.
     */
    private Long id;
    /*
     * Property creditObject.
     */
    private String creditObject;
    /*
     * Property date.
     */
    private Date date;
    /*
     * Property number.
     */
    @Column(columnDefinition = "int DEFAULT 0")
    private int number = 0;
    /*
     * Property credit.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double credit = 0.0;
    /*
     * Property interest.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double interest = 0.0;
    /*
     * Property capital.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double capital = 0.0;
    /*
     * Property total.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double total = 0.0;
    /*
     * Property remains.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double remains = 0.0;
    /*
     * Property idTiers.
     */
    private Long idTiers;
    /*
     * Property insurance.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double insurance = 0.0;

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
     * Get value of idTiers.
     *
     * @return value of idTiers.
     */
    public Long getIdTiers() {
        return idTiers;
    }

    /**
     * Set value of idTiers.
     *
     * @param idTiers new value of idTiers.
     */
    public void setIdTiers(Long idTiers) {
        this.idTiers = idTiers;
    }
    /*
     * Property restCapitalRemaining.
     */
    private double restCapitalRemaining = 0.0;

    /**
     * Get value of restCapitalRemaining.
     *
     * @return value of restCapitalRemaining.
     */
    public double getRestCapitalRemaining() {
        return restCapitalRemaining;
    }

    /**
     * Set value of restCapitalRemaining.
     *
     * @param restCapitalRemaining new value of restCapitalRemaining.
     */
    public void setRestCapitalRemaining(Double restCapitalRemaining) {
        this.restCapitalRemaining = Tools.getPrimitiveDouble(restCapitalRemaining);
    }

    /**
     * Get value of capital.
     *
     * @return value of capital.
     */
    public double getCapital() {
        return capital;
    }

    /**
     * Set value of capital.
     *
     * @param capital new value of capital.
     */
    public void setCapital(Double capital) {
        this.capital = Tools.getPrimitiveDouble(capital);
    }

    /**
     * Get value of credit.
     *
     * @return value of credit.
     */
    public double getCredit() {
        return credit;
    }

    /**
     * Set value of credit.
     *
     * @param credit new value of credit.
     */
    public void setCredit(Double credit) {
        this.credit = Tools.getPrimitiveDouble(credit);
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
     * Get value of date.
     *
     * @return value of date.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Set value of date.
     *
     * @param date new value of date.
     */
    public void setDate(Date date) {
        this.date = date;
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
     * Get value of number.
     *
     * @return value of number.
     */
    public int getNumber() {
        return number;
    }

    /**
     * Set value of number.
     *
     * @param number new value of number.
     */
    public void setNumber(Integer number) {
        this.number = Tools.getPrimitiveInt(number);
    }

    /**
     * Get value of remains.
     *
     * @return value of remains.
     */
    public double getRemains() {
        return remains;
    }

    /**
     * Set value of remains.
     *
     * @param remains new value of remains.
     */
    public void setRemains(Double remains) {
        this.remains = Tools.getPrimitiveDouble(remains);
    }

    /**
     * Get value of total.
     *
     * @return value of total.
     */
    public double getTotal() {
        return total;
    }

    /**
     * Set value of total.
     *
     * @param total new value of total.
     */
    public void setTotal(Double total) {
        this.total = Tools.getPrimitiveDouble(total);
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
}
