/*
 * JPA entity for a VAT rate: a rate, a changeable flag, an Access object and three LanguageEntity
 * children (country, designation, title), each owned one-to-one with every cascade. The primitive
 * rate and changeable fields are set from boxed values through Tools. cloneDeep copies every
 * child, so a copy saved as a new record shares none of them with the original.
 */
package com.galmelia.home.entity.vat;

import com.galmelia.core.constraints.SizeDouble;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.language.LanguageEntity;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.Valid;

/**
 * Taux de TVA, avec son pays, sa désignation et son libellé traduits.
 */
@Entity
@Table(name = "Vat")
public class Vat implements Persist<Vat>, Identifiable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    /**
     * National - International
     */
    @OneToOne(cascade = CascadeType.ALL)
    @Valid
    private LanguageEntity country;
    /**
     * Sale - Purchase - Vat
     */
    @OneToOne(cascade = CascadeType.ALL)
    @Valid
    private LanguageEntity designation;
    /**
     * EU - Export - ...
     */
    @OneToOne(cascade = CascadeType.ALL)
    @Valid
    private LanguageEntity entitled;
    /**
     * The column default of 0 matches the field's initial value, so rows inserted outside JPA
     * start with the same rate.
     */
    @SizeDouble(min = 0, max = 100)
    @Column(columnDefinition = "double DEFAULT 0")
    private double rate = 0d;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean changeable = false;

    public LanguageEntity getCountry() {
        return country;
    }

    public void setCountry(LanguageEntity country) {
        this.country = country;
    }

    public LanguageEntity getDesignation() {
        return designation;
    }

    public void setDesignation(LanguageEntity designation) {
        this.designation = designation;
    }

    public LanguageEntity getEntitled() {
        return entitled;
    }

    public void setEntitled(LanguageEntity entitled) {
        this.entitled = entitled;
    }

    public double getRate() {
        return rate;
    }

    /**
     * The field is a primitive double, so the boxed argument is converted through
     * Tools.getPrimitiveDouble.
     */
    public void setRate(Double rate) {
        this.rate = Tools.getPrimitiveDouble(rate);
    }

    public boolean isChangeable() {
        return changeable;
    }

    /**
     * Same conversion for the flag, through Tools.getPrimitiveBoolean.
     */
    public void setChangeable(Boolean changeable) {
        this.changeable = Tools.getPrimitiveBoolean(changeable);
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

    /**
     * Object.clone is shallow, so without the calls below the copy would point to the same Access
     * and LanguageEntity instances as the original. Each non-null one is replaced by its own
     * cloneDeep copy. If clone fails, the error is logged and the copy starts as an empty Vat. The
     * id is cleared last.
     */
    @Override
    public Vat cloneDeep() {
        Vat o = new Vat();
        try {
            o = (Vat) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Vat.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        if (this.country != null) {
            o.setCountry(this.country.cloneDeep());
        }
        if (this.designation != null) {
            o.setDesignation(this.designation.cloneDeep());
        }
        if (this.entitled != null) {
            o.setEntitled(this.entitled.cloneDeep());
        }
        o.setId(null);
        return o;
    }
}
