/*
 * Holds one VAT tracking entry made of country, designation and entitled labels, a second set of
 * default labels, a rate and a changeable flag, all read and written through plain getters and
 * setters. Its Attribute enum names these fields as AttributeType values for the pagination code,
 * and it exposes a Long id through Identifiable.
 */
package com.galmelia.home.entity.vat;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

public class FollowVat implements Identifiable {
    /**
     * Each constant except EMPTY matches one field of this class, and the three _DEFAULT constants
     * match the default labels.
     */
    public enum Attribute implements AttributeType {
        EMPTY,
        COUNTRY,
        DESIGNATION,
        ENTITLED,
        // Default values
        COUNTRY_DEFAULT,
        DESIGNATION_DEFAULT,
        ENTITLED_DEFAULT,

        RATE,
    }

    /**
     * Boxed, so it stays null until the id is set through Identifiable.
     */
    private Long id;

    private String country; // National - International
    private String designation; // Sale - Purchase - Vat
    private String entitled; //EU - Export - ...

    /**
     * Kept apart from the current labels above, so a changed label does not overwrite its default.
     */
    private String countryDefault; // National - International
    private String designationDefault; // Sale - Purchase - Vat
    private String entitledDefault; //EU - Export - ...


    private double rate;

    private boolean changeable;

    /**
     * Starts every new entry with a zero rate and as not changeable, before any setter runs.
     */
    public FollowVat() {
        rate = 0d;

        changeable = false;
    }

    public boolean isChangeable() {
        return changeable;
    }

    /**
     * Takes a boxed Boolean and stores it through Tools.getPrimitiveBoolean, so the field stays a
     * primitive.
     */
    public void setChangeable(Boolean changeable) {
        this.changeable = Tools.getPrimitiveBoolean(changeable);
    }

    public String getCountryDefault() {
        return countryDefault;
    }

    public void setCountryDefault(String countryDefault) {
        this.countryDefault = countryDefault;
    }

    public String getDesignationDefault() {
        return designationDefault;
    }

    public void setDesignationDefault(String designationDefault) {
        this.designationDefault = designationDefault;
    }

    public String getEntitledDefault() {
        return entitledDefault;
    }

    public void setEntitledDefault(String entitledDefault) {
        this.entitledDefault = entitledDefault;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getRate() {
        return rate;
    }

    /**
     * Takes a boxed Double and stores it through Tools.getPrimitiveDouble, so getRate always
     * returns a primitive.
     */
    public void setRate(Double rate) {
        this.rate = Tools.getPrimitiveDouble(rate);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }
}
