/*
 * JPA entity for a tier that can also carry employee data: a name, a TiersType and a PartType, an
 * embedded address, an owned logo and a public flag, followed by the employe flag and the employee
 * fields. Validation cascades into the address and the logo. cloneDeep produces an unsaved copy
 * with its own logo and access, so persisting it creates new Tier and Logo rows.
 */
package com.galmelia.home.entity.tier;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Community;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.logo.Logo;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.model.TiersType;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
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
import javax.validation.constraints.Size;

/**
 * Tiers (commerçant, banque, administration...) ou employé. Un tiers public
 * est partagé par tous les comptes.
 */
@Entity
@Table(name = "Tier")
public class Tier implements Persist<Tier>, Identifiable, Community {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Long idOriginalOwner;
    private Access access;
    @Size(min = 2, max = 50)
    private String tierName;
    @Enumerated
    private PartType partType = PartType.EMPTY;
    @Enumerated
    private TiersType tiersType = TiersType.EMPTY;
    @Embedded
    @Valid
    private Address address;
    /**
     * CascadeType.ALL makes every entity operation on a Tier carry on to its Logo, so deleting a
     * tier also deletes its logo row.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @Valid
    private Logo logo;
    @Size(max = 255)
    private String observation;
    /**
     * Defaults to false both in Java and in the column definition.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean isPublic = false;
    // Employe
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean employe = false;
    /**
     * Like tierName, first and last names need at least two characters when filled, and null stays
     * valid.
     */
    @Size(min = 2, max = 50)
    private String firstName;
    @Size(min = 2, max = 50)
    private String lastName;
    @Size(max = 50)
    private String post;
    @Size(max = 50)
    private String nSocialSecurity;
    /**
     * All three dates keep only the calendar day.
     */
    @Temporal(TemporalType.DATE)
    private Date dateBirth;
    @Temporal(TemporalType.DATE)
    private Date dateEntry;
    @Temporal(TemporalType.DATE)
    private Date dateExit;
    /**
     * Primitive with a default of 0 both in Java and in the column; setGrossPay converts a boxed
     * Double through Tools.getPrimitiveDouble.
     */
    @Column(columnDefinition = "double DEFAULT 0")
    private double grossPay = 0d;

    public Long getIdOriginalOwner() {
        return idOriginalOwner;
    }

    public void setIdOriginalOwner(Long idOriginalOwner) {
        this.idOriginalOwner = idOriginalOwner;
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
    }

    public TiersType getTiersType() {
        return tiersType;
    }

    public void setTiersType(TiersType tiersType) {
        this.tiersType = tiersType;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Logo getLogo() {
        return logo;
    }

    public void setLogo(Logo logo) {
        this.logo = logo;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * Converts the boxed Boolean into the primitive field through Tools.getPrimitiveBoolean;
     * setEmploye does the same for its flag.
     */
    public void setPublic(Boolean isPublic) {
        this.isPublic = Tools.getPrimitiveBoolean(isPublic);
    }

    public boolean isEmploye() {
        return employe;
    }

    public void setEmploye(Boolean employe) {
        this.employe = Tools.getPrimitiveBoolean(employe);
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

    public String getnSocialSecurity() {
        return nSocialSecurity;
    }

    public void setnSocialSecurity(String nSocialSecurity) {
        this.nSocialSecurity = nSocialSecurity;
    }

    public Date getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(Date dateBirth) {
        this.dateBirth = dateBirth;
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
    public Tier cloneDeep() {
        // Object.clone copies fields one by one, so the copy would otherwise share the Logo entity
        // and the Access with this tier, and the address stays shared. The logo is deep-copied
        // first, and Logo.cloneDeep clears its id. Then access is copied and this id is cleared,
        // so persisting the copy cascades into a new Logo row and no second Tier points at the
        // same one-to-one logo. If clone throws, the error is logged and the blank Tier built here
        // is returned, holding only the copied logo and access.
        Tier o = new Tier();
        try {
            o = (Tier) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Tier.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.logo != null) {
            o.setLogo(this.logo.cloneDeep());
        }
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        o.setId(null);
        return o;
    }
}
