/*
 * JPA entity for a subcategory tied to one Category, with an embedded Language locale, an Access,
 * a changeable flag, a counter and an optional LanguageEntity second locale. Setters that take
 * boxed Integer or Boolean store primitives through Tools. cloneDeep builds a copy that shares the
 * Category and locale but gets its own Access and LanguageEntity, and has no id.
 */
package com.galmelia.home.entity.subcategory;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;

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

@Entity
@Table(name = "SubCategory")
public class SubCategory implements Persist<SubCategory>, Identifiable {

    // variables
    private static final long serialVersionUID = 1L;
    /**
     * Filled in by the persistence provider; cloneDeep sets it back to null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private Access access;
    @Embedded
    @NotNull
    @Valid
    private Language locale;
    @OneToOne
    @Valid
    @NotNull
    private Category category;

    /**
     * The database default matches the field's Java default, so rows inserted without this column
     * read as not changeable.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean changeable = false;

    /**
     * With CascadeType.ALL, persisting or removing this subcategory does the same to the
     * LanguageEntity, which is why cloneDeep gives each copy its own instance.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @Valid
    private LanguageEntity localeSecond;
    @Column(columnDefinition = "int DEFAULT 0")
    private int nAccountant = 0;

    // getter and setters
    public int getnAccountant() {
        return nAccountant;
    }

    public void setnAccountant(Integer nAccountant) {
        // The field cannot hold null, so the boxed argument is turned into a primitive int by
        // Tools.getPrimitiveInt.
        this.nAccountant = Tools.getPrimitiveInt(nAccountant);
    }

    public LanguageEntity getLocaleSecond() {
        return localeSecond;
    }

    public void setLocaleSecond(LanguageEntity localeSecond) {
        this.localeSecond = localeSecond;
    }

    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(Boolean changeable) {
        this.changeable = Tools.getPrimitiveBoolean(changeable);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Access getAccess() {
        return access;
    }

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

    public Language getLocale() {
        return locale;
    }

    public void setLocale(Language locale) {
        this.locale = locale;
    }

    @Override
    public SubCategory cloneDeep() {
        // Kept as the result if clone throws; the error is then only logged.
        SubCategory o = new SubCategory();
        try {
            // A shallow copy, so category and locale still point to this object's instances.
            o = (SubCategory) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(SubCategory.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (this.access != null) {
            o.setAccess(this.access.cloneDeep());
        }
        if (this.localeSecond != null) {
            o.setLocaleSecond(this.localeSecond.cloneDeep());
        }
        // Without an id, saving the copy inserts a new row instead of updating the source row.
        o.setId(null);
        return o;
    }

}
