/*
 * Phone, mobile, fax, email and web site of an address. It is embedded inside Address and so is
 * stored in the columns of whatever entity embeds that address. @Size caps the three numbers at 20
 * characters and email and web site at 100, and null passes.
 */
package com.galmelia.home.entity.coordinate;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

/**
 * Coordonnées téléphoniques et électroniques d'une adresse.
 */
@Embeddable
public class Coordinate implements Serializable {

    private static final long serialVersionUID = 1L;
    @Size(max = 20)
    private String phone;
    @Size(max = 20)
    private String gsm;
    @Size(max = 20)
    private String fax;
    @Size(max = 100)
    private String email;
    @Size(max = 100)
    private String webSite;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getGsm() {
        return gsm;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
