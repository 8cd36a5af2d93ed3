package com.galmelia.home.entity.category;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.nature.Nature;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Category entity.
 * <p/>
 */
@Entity
@Table(name = "Category")
public class Category implements Persist<Category>, Identifiable {

    private static final long serialVersionUID = 1L;
    /*
     * Property id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /*
     * Property access.
     */
    private Access access;
    /*
     * Property locale.
     */
    @Embedded
    @NotNull
    @Valid
    private Language locale;
    /*
     * Property nature.
     */
    @OneToOne
    @Valid
    @NotNull
    private Nature nature;
    /*
     * Property changeable.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean changeable = false;
    /*
     * Property localeSecond.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @Valid
    private LanguageEntity localeSecond;
    /*
     * Property nAccountant.
     */
    @Column(columnDefinition = "int DEFAULT 0")
    private int nAccountant = 0;

    /**
     * Get value of nAccountant.
     *
     * @return value of nAccountant.
     */
    public int getnAccountant() {
        return nAccountant;
    }

    /**
     * Set value of nAccountant.
     *
     * @param nAccountant new value of nAccountant.
     */
    public void setnAccountant(Integer nAccountant) {
        // The field stays primitive, so it never holds null. The column default of 0 matches the
        // initializer.
        this.nAccountant = Tools.getPrimitiveInt(nAccountant);
    }

    /**
     * Get value of localeSecond.
     *
     * @return value of localeSecond.
     */
    public LanguageEntity getLocaleSecond() {
        return localeSecond;
    }

    /**
     * Set value of localeSecond.
     *
     * @param localeSecond new value of localeSecond.
     */
    public void setLocaleSecond(LanguageEntity localeSecond) {
        this.localeSecond = localeSecond;
    }

    /**
     * Get value of changeable.
     *
     * @return value of changeable.
     */
    public boolean isChangeable() {
        return changeable;
    }

    /**
     * Set value of changeable.
     *
     * @param changeable new value of changeable.
     */
    public void setChangeable(Boolean changeable) {
        this.changeable = Tools.getPrimitiveBoolean(changeable);
    }

    /**
     * Get value of nature.
     *
     * @return value of nature.
     */
    public Nature getNature() {
        return nature;
    }

    /**
     * Set value of nature.
     *
     * @param nature new value of nature.
     */
    public void setNature(Nature nature) {
        // Nature is not cascaded, so it must be persisted on its own before this category is
        // saved.
        this.nature = nature;
    }

    /**
     * Get value of access.
     *
     * @return value of access.
     */
    public Access getAccess() {
        return access;
    }

    /**
     * Set value of access.
     *
     * @param access new value of access.
     */
    public void setAccess(Access access) {
        this.access = access;
    }

    /**
     * Get value of id.
     *
     * @return value of id.
     */
    public Long getId() {
        return id;
    }

    /**
     * Set value of id.
     *
     * @param id new value of id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Get value of locale.
     *
     * @return value of locale.
     */
    public Language getLocale() {
        return locale;
    }

    /**
     * Set value of locale.
     *
     * @param locale new value of locale.
     */
    public void setLocale(Language locale) {
        this.locale = locale;
    }

    /**
     * The copy keeps locale and nature shared with this category, and gets its own copies of
     * access and localeSecond.
     */
    @Override
    public Category cloneDeep() {
        // If clone() throws below, this blank Category is what gets returned, with only its id
        // cleared.
        Category o = new Category();
        try {
            o = (Category) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(Category.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (access != null) {
            o.setAccess(access.cloneDeep());
        }
        if (localeSecond != null) {
            // localeSecond cascades ALL, so sharing one instance would let saving or deleting the
            // copy act on this category's row.
            o.setLocaleSecond(localeSecond.cloneDeep());
        }
        // A null id makes persisting the copy insert a new row with a generated key instead of
        // overwriting this one.
        o.setId(null);
        return o;
    }
}
