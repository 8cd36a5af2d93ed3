/*
 * Unmapped, flattened view of a Tier: its name, logo bytes and public flag, the address and
 * coordinate fields as plain values, and the employee fields. Every field except id has an
 * Attribute constant, so each column can be named through AttributeType. The primitive flag,
 * postal code and pay are filled from boxed values through Tools helpers.
 */
package com.galmelia.home.entity.tier;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

public class FollowTier implements Identifiable {

    /**
     * EMPTY comes first and holds ordinal 0. It is followed by 20 constants, one for each field
     * other than id, though IS_PUBLIC sits later than its field does.
     */
    public static enum Attribute implements AttributeType {

        EMPTY,
        TIER_NAME,
        LOGO,
        ADDRESS,
        COMPLEMENT,
        POSTAL_CODE,
        CITY,
        COUNTRY,
        PHONE,
        GSM,
        FAX,
        EMAIL,
        WEBSITE,
        IS_PUBLIC,
        FIRST_NAME,
        LAST_NAME,
        POST,
        DATE_ENTRY,
        DATE_EXIT,
        GROSS_PAY,
        DATE_BIRTH;
    }
    private Long id;
    private String tierName;
    /**
     * The logo is held as a raw byte array, like Logo's bytes rather than the Logo entity itself,
     * and the getter returns that same array.
     */
    private byte[] logo;
    /**
     * Defaults to false; setIsPublic stores a boxed Boolean here through
     * Tools.getPrimitiveBoolean.
     */
    private boolean isPublic = false;
    private String address;
    private String complement;
    /**
     * Primitive int, so an absent postal code reads as 0 and a leading zero is lost.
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
     * The fields from here down match Tier's employee fields by name and type. Tier's employe flag
     * and nSocialSecurity have no counterpart here.
     */
    private String firstName;
    private String lastName;
    private String post;
    private Date dateEntry;
    private Date dateExit;
    /**
     * Primitive double defaulting to 0; setGrossPay converts a boxed Double through
     * Tools.getPrimitiveDouble.
     */
    private double grossPay = 0d;
    private Date dateBirth;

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

    public byte[] getLogo() {
        return logo;
    }

    public void setLogo(byte[] logo) {
        this.logo = logo;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = Tools.getPrimitiveBoolean(isPublic);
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

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public Date getDateEntry() {
        return dateEntry;
    }

    public void setDateEntry(Date dateEntry) {
        this.dateEntry = dateEntry;
    }

    public Date getDateExit() {
        return dateExit;
    }

    public void setDateExit(Date dateExit) {
        this.dateExit = dateExit;
    }

    public double getGrossPay() {
        return grossPay;
    }

    public void setGrossPay(Double grossPay) {
        this.grossPay = Tools.getPrimitiveDouble(grossPay);
    }

    public Date getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(Date dateBirth) {
        this.dateBirth = dateBirth;
    }
}
