/*
 * JPA entity for a person, with an embedded postal address, an optional photo and an optional link
 * to a Tier. The Access and id accessors come from Persist and Identifiable. cloneDeep builds an
 * unsaved copy for re-insertion. Validation cascades into the address and the linked tier.
 */
package com.galmelia.home.entity.contact;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.contact.def.SexType;
import com.galmelia.home.entity.tier.Tier;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * Contact : une personne, rattachée ou non à un tiers.
 */
@Entity
@Table(name = "Contact")
public class Contact implements Persist<Contact>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    @Enumerated
    private SexType sex = SexType.EMPTY;
    @Size(min = 2, max = 50)
    private String firstName;
    @Size(min = 2, max = 50)
    private String lastName;
    @Size(max = 50)
    private String profession;
    /**
     * The photo bytes go into a large-object column sized for up to Integer.MAX_VALUE bytes.
     */
    @Lob
    @Column(length = Integer.MAX_VALUE)
    private byte[] photo;
    /**
     * Only the calendar date is stored; any time of day is dropped.
     */
    @Temporal(TemporalType.DATE)
    private Date dateBirth;
    @Size(max = 255)
    private String observation;
    @Embedded
    @Valid
    private Address address;
    /**
     * Le tiers auquel le contact est rattaché (peut être null).
     */
    @OneToOne
    @Valid
    private Tier tier;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean isPublic = false;

    public SexType getSex() {
        return sex;
    }

    public void setSex(SexType sex) {
        this.sex = sex;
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

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * Takes a boxed Boolean and stores it in the primitive field through
     * Tools.getPrimitiveBoolean.
     */
    public void setPublic(Boolean isPublic) {
        this.isPublic = Tools.getPrimitiveBoolean(isPublic);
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
    public Contact cloneDeep() {
        // Object.clone copies fields one by one, so the copy shares address, tier and photo with
        // this contact, and only access is replaced by its own deep copy. If clone throws, the
        // error is logged and the blank instance built here is used instead. The id is cleared so
        // that persisting the copy makes the store generate a new one.
        Contact o = new Contact();
        try {
            o = (Contact) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        o.setId(null);
        return o;
    }
}
