/*
 * JPA entity, stored in the Nature table, that holds an embedded language value, a one-to-one
 * second language entity, a part type, an accountant count and two flags. cloneDeep builds a copy
 * meant to be saved as a new row. It shallow-clones the object, gives the copy its own deep copies
 * of access and the second language, and clears the id. Setters that take wrapper types turn them
 * into primitives through Tools before storing them.
 */
package com.galmelia.home.entity.nature;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.model.PartType;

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
import javax.validation.Valid;

/**
 * Class Nature to show up in application
 *
 */
@Entity
@Table(name = "Nature")

public class Nature implements Persist<Nature>, Identifiable {

    private static final long serialVersionUID = 1L;

    /**
     * Unique identification of the object
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * Getter
     *
     * @return Unique identification of the object
     */
    public Long getId() {
        return id;
    }

    /**
     * Setter
     *
     * @param id Unique identification of the object
     */
    public void setId(Long id) {
        this.id = id;
    }

    private Access access;

    @Override
    public Nature cloneDeep() {
        Nature o = new Nature();
        // If clone throws, the error is logged and o stays the fresh empty Nature made above,
        // which then only receives the copied access and second language.
        try {
            o = (Nature) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Nature.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Access and the second language are replaced with their own deep copies, so changing them
        // on the copy does not touch the original.
        if (access != null) {
            o.setAccess(access.cloneDeep());
        }
        if (localeSecond != null) {
            o.setLocaleSecond(localeSecond.cloneDeep());
        }
        // Clearing the id makes persistence treat the copy as new and generate its id through the
        // AUTO strategy.
        o.setId(null);
        return o;
    }

    /**
     * Getter
     *
     * @return access
     */
    public Access getAccess() {
        return access;
    }

    /**
     * Setter
     *
     * @param access
     */
    public void setAccess(Access access) {
        this.access = access;
    }
    // Normal Attributes
    @Embedded
    @Valid
    private Language locale;

    /**
     * Getter
     *
     * @return Locale
     */
    public Language getLocale() {
        return locale;
    }

    /**
     * Setter
     *
     * @param locale
     */
    public void setLocale(Language locale) {
        this.locale = locale;
    }

    /**
     * With no EnumType given, JPA stores the ordinal, so reordering PartType constants changes the
     * meaning of stored rows; new objects start as EMPTY.
     */
    @Enumerated
    private PartType partType = PartType.EMPTY;

    /**
     * Getter
     *
     * @return Part type
     */
    public PartType getPartType() {
        return partType;
    }

    /**
     * Setter
     *
     * @param partType
     */
    public void setPartType(PartType partType) {
        this.partType = partType;
    }
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean changeable = false;

    public boolean getChangeable() {
        return changeable;
    }

    /**
     * Accepts a wrapper Boolean and converts it with Tools.getPrimitiveBoolean, because the field
     * is a primitive.
     */
    public void setChangeable(Boolean changeable) {
        this.changeable = Tools.getPrimitiveBoolean(changeable);
    }
    /**
     * Cascade ALL makes persist, merge and remove of this Nature also apply to its LanguageEntity.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @Valid
    private LanguageEntity localeSecond;

    public LanguageEntity getLocaleSecond() {
        return localeSecond;
    }

    public void setLocaleSecond(LanguageEntity localeSecond) {
        this.localeSecond = localeSecond;
    }
    @Column(columnDefinition = "int DEFAULT 0")
    private int nAccountant = 0;

    public int getnAccountant() {
        return nAccountant;
    }

    /**
     * Converts the Integer argument with Tools.getPrimitiveInt before storing it in the primitive
     * field.
     */
    public void setnAccountant(Integer nAccountant) {
        this.nAccountant = Tools.getPrimitiveInt(nAccountant);
    }
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean unmargined = false;

    public boolean isUnmargined() {
        return unmargined;
    }

    /**
     * Unlike setChangeable, takes a primitive directly, so no conversion is needed.
     */
    public void setUnmargined(boolean unmargined) {
        this.unmargined = unmargined;
    }
}
