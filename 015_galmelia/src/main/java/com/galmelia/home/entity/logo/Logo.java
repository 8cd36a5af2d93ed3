/*
 * JPA entity storing an image as raw bytes, with a name and a public flag. Tier holds it as a
 * cascaded one-to-one logo, and cloneDeep gives an unsaved copy for re-insertion.
 */
package com.galmelia.home.entity.logo;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * Logo (image) d'un tiers.
 */
@Entity
@Table(name = "Logo")
public class Logo implements Persist<Logo>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    @Size(max = 50)
    private String name;
    @Lob
    @Column(length = Integer.MAX_VALUE)
    private byte[] bytes;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean isPublic = false;

    /**
     * JPA uses this no-argument constructor to build instances when it loads rows.
     */
    public Logo() {
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public Logo(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * Converts the boxed Boolean into the primitive field through Tools.getPrimitiveBoolean.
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
    public Logo cloneDeep() {
        // Object.clone copies the bytes reference, so the copy shares the image array with this
        // logo. Access gets its own deep copy, and the id is cleared so that the copy made by
        // Tier.cloneDeep persists as a new Logo row instead of reusing this one. If clone throws,
        // this empty Logo is returned after the error is logged.
        Logo o = new Logo();
        try {
            o = (Logo) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Logo.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        o.setId(null);
        return o;
    }
}
