/*
 * Flat, unmapped view of a contact row: a tier name and city, the person's own fields, and the
 * address and coordinate values copied out as plain fields. Attribute lists one AttributeType
 * constant per column, plus EMPTY. Setters store values as given, except for the postal code,
 * which arrives as a boxed Integer.
 */
package com.galmelia.home.entity.contact;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

public class FollowContact implements Identifiable {

    /**
     * EMPTY is declared first and so has ordinal 0. The other constants follow the field order
     * below but skip tierCity and photo, and id has no constant either.
     */
    public static enum Attribute implements AttributeType {

        EMPTY,
        TIER_NAME,
        FIRST_NAME,
        LAST_NAME,
        PROFESSION,
        DATE_BIRTH,
        OBSERVATION,
        ADDRESS,
        COMPLEMENT,
        POSTAL_CODE,
        CITY,
        COUNTRY,
        PHONE,
        GSM,
        FAX,
        EMAIL,
        WEBSITE;
    }
    private Long id;
    private String tierName;
    private String tierCity;
    private String firstName;
    private String lastName;
    private String profession;
    /**
     * The photo array is held by reference, and the getter returns that same array, so changes
     * made through it alter this view.
     */
    private byte[] photo;
    private Date dateBirth;
    private String observation;
    private String address;
    private String complement;
    /**
     * Primitive int, so an absent postal code reads as 0 rather than null, and leading zeros are
     * lost as in Address.
     */
    private int postalCode = 0;
    private String city;
    private String country;
    private String phone;
    private String gsm;
    private String fax;
    private String email;
    private String webSite;

    /**
     * id is the only member taken from Identifiable.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public String getTierCity() {
        return tierCity;
    }

    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public Date getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(Date dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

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

    /**
     * Converts the boxed Integer into the primitive field through Tools.getPrimitiveInt.
     */
    public void setPostalCode(Integer postalCode) {
        this.postalCode = Tools.getPrimitiveInt(postalCode);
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGsm() {
        return gsm;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
