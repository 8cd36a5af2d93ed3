/*
 * Postal address embedded into the table of each entity that holds it, with phone and web details
 * embedded one level deeper as a Coordinate. Bean Validation caps each text field's length, and a
 * null field passes those caps.
 */
package com.galmelia.home.entity.address;

import com.galmelia.home.entity.coordinate.Coordinate;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * Adresse postale d'un tiers ou d'un contact.
 */
@Embeddable
public class Address implements Serializable {

    private static final long serialVersionUID = 1L;
    @Size(max = 100)
    private String address;
    @Size(max = 100)
    private String complement;
    /**
     * Stored as an int that defaults to 0 both in Java and in the column, so leading zeros are
     * lost: a code written 01000 is kept as 1000.
     */
    @Column(columnDefinition = "int DEFAULT 0")
    private int postalCode = 0;
    @Size(max = 50)
    private String city;
    @Size(max = 50)
    private String country;
    @Embedded
    @Valid
    private Coordinate coordinate;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public int getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(int postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }
}
