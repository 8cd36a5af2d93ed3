/*
 * Profile is a JPA entity for one profile: a cascaded one-to-one Contact and Tier, a photo blob,
 * blood group and profile type enums, an Access value, several boolean UI flags and the first
 * invoice date. Plain getters and setters expose each field. cloneDeep builds a copy whose nested
 * Contact, Access and Tier are copied in turn and whose id is cleared, so the copy can be
 * persisted as a new row.
 */
package com.galmelia.home.entity.profile;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.profile.model.BloodGroupType;
import com.galmelia.home.entity.profile.model.ProfileType;
import com.galmelia.home.entity.tier.Tier;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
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
import javax.validation.constraints.Size;

@Entity
@Table(name = "Profile")
public class Profile implements Persist<Profile>, Identifiable {

    /**
     * Serialization version id; changing it makes previously serialized Profile instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Filled in by the persistence provider on first persist, so it stays null on new or cloned
     * instances until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * CascadeType.ALL makes persisting, merging or removing the profile do the same to its
     * Contact, so deleting a profile also deletes its contact.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private Contact contact;
    /**
     * Stored as a large object; the column length only sizes the column and does not check the
     * array.
     */
    @Lob
    @Column(length = Integer.MAX_VALUE)
    private byte[] familyPhoto;
    /**
     * Bean validation rejects values longer than 50 characters, while null passes.
     */
    @Size(max = 50)
    private String noSocialSecurity;
    @Enumerated
    private BloodGroupType bloodGroupType = BloodGroupType.EMPTY;
    /**
     * Uses the same ordinal storage as the blood group, so reordering ProfileType constants remaps
     * existing rows.
     */
    @Enumerated
    private ProfileType profileType = ProfileType.EMPTY;
    private Access access;
    /**
     * The column default covers rows inserted outside JPA, and the field initializer covers
     * objects built in Java; the two agree on true, as they do for the other flags below.
     */
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean blinkAdd = true;
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean blinkNextStage = true;
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean blinkHelp = true;
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean blinkSeeData = true;
    @Column(columnDefinition = "boolean DEFAULT true")
    private boolean activationMenuItem = true;
    @OneToOne(cascade = CascadeType.ALL)
    private Tier tiers;
    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day set here is lost after a
     * round trip.
     */
    @Temporal(TemporalType.DATE)
    private Date dateFirstInvoice;

    public Date getDateFirstInvoice() {
        return dateFirstInvoice;
    }

    public void setDateFirstInvoice(Date dateFirstInvoice) {
        this.dateFirstInvoice = dateFirstInvoice;
    }

    public Tier getTiers() {
        return tiers;
    }

    public void setTiers(Tier tiers) {
        this.tiers = tiers;
    }

    public boolean isBlinkSeeData() {
        return blinkSeeData;
    }

    public void setBlinkSeeData(boolean blinkSeeData) {
        this.blinkSeeData = blinkSeeData;
    }

    public boolean isActivationMenuItem() {
        return activationMenuItem;
    }

    public void setActivationMenuItem(boolean activationMenuItem) {
        this.activationMenuItem = activationMenuItem;
    }

    public boolean isBlinkHelp() {
        return blinkHelp;
    }

    public void setBlinkHelp(boolean blinkHelp) {
        this.blinkHelp = blinkHelp;
    }

    public boolean isBlinkAdd() {
        return blinkAdd;
    }

    public void setBlinkAdd(boolean blinkAdd) {
        this.blinkAdd = blinkAdd;
    }

    public boolean isBlinkNextStage() {
        return blinkNextStage;
    }

    public void setBlinkNextStage(boolean blinkNextStage) {
        this.blinkNextStage = blinkNextStage;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    public BloodGroupType getBloodGroupType() {
        return bloodGroupType;
    }

    public void setBloodGroupType(BloodGroupType bloodGroupType) {
        this.bloodGroupType = bloodGroupType;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public byte[] getFamilyPhoto() {
        return familyPhoto;
    }

    public void setFamilyPhoto(byte[] familyPhoto) {
        this.familyPhoto = familyPhoto;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoSocialSecurity() {
        return noSocialSecurity;
    }

    public void setNoSocialSecurity(String noSocialSecurity) {
        this.noSocialSecurity = noSocialSecurity;
    }

    public ProfileType getProfileType() {
        return profileType;
    }

    public void setProfileType(ProfileType profileType) {
        this.profileType = profileType;
    }

    @Override
    public Profile cloneDeep() {
        // This fallback instance is kept only if clone throws; its scalar fields then stay at
        // their defaults, and only the nested objects below are copied onto it.
        Profile c = new Profile();
        try {
            // Object.clone is shallow, so familyPhoto and dateFirstInvoice still refer to the same
            // array and Date as this profile.
            c = (Profile) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Contact.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The null checks leave an absent association absent in the copy instead of failing.
        if (this.contact != null) {
            c.setContact(this.contact.cloneDeep());
        }
        if (this.access != null) {
            c.setAccess(this.access.cloneDeep());
        }
        if (this.tiers != null) {
            c.setTiers(this.tiers.cloneDeep());
        }
         // Clearing the id makes the copy a new entity; keeping it would make a merge overwrite
         // the original row.
         c.setId(null);
        return c;
    }
}
