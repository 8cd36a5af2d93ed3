/*
 * Holds one row of a nature follow-up listing: the nature's entitled text and its default, a
 * second nature's entitled text and its default, an accountant number, an unmargined flag and a
 * changeable flag. The nested Attribute enum names the properties that paging or sorting code can
 * select through AttributeType. Setters that take wrapper types hand the value to Tools so that
 * the fields stay primitives. No method here depends on another or on call order; each accessor
 * reads or writes only its own field.
 */
package com.galmelia.home.entity.nature;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import javax.persistence.Column;

public class FollowNature implements Identifiable {

    /**
     * Keys callers pass as AttributeType to choose a property. EMPTY stands for no property
     * chosen, and changeable has no key here, so it cannot be chosen this way.
     */
    public static enum Attribute implements AttributeType {

        EMPTY,
        ENTITLED_NATURE,
        ENTITLED_NATURE_DEFAULT,
        ENTITLED_SECOND_NATURE_DEFAULT,
        ENTITLED_SECOND_NATURE,
        N_ACCOUNTANT,
        UNMARGINED
    }
    /**
     * Unique identification of the object
     */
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
    /**
     * Default form of the entitled text, held next to entitledNature, which has its own setter.
     */
    private String entitledNatureDefault;

    /**
     * Getter
     *
     * @return Entitled nature Default
     */
    public String getEntitledNatureDefault() {
        return entitledNatureDefault;
    }

    /**
     * Setter
     *
     * @param entitledNatureDefault Entitled nature Default
     */
    public void setEntitledNatureDefault(String entitledNatureDefault) {
        this.entitledNatureDefault = entitledNatureDefault;
    }
    private String entitledNature;

    /**
     * Getter
     *
     * @return entitledNature
     */
    public String getEntitledNature() {
        return entitledNature;
    }

    /**
     * Setter
     *
     * @param entitledNature Entitled nature
     */
    public void setEntitledNature(String entitledNature) {
        this.entitledNature = entitledNature;
    }


    private String entitledSecondNatureDefault;
    private String entitledSecondNature;
    /**
     * Starts at 0, so a row that never had setnAccountant called reads back as 0, not null.
     */
    private int nAccountant = 0;
    private boolean unmargined = false;

    public boolean isUnmargined() {
        return unmargined;
    }

    /**
     * Takes a Boolean so that callers holding a wrapper, for example from a query result, can pass
     * it directly; Tools turns it into the primitive field.
     */
    public void setUnmargined(Boolean unmargined) {
        this.unmargined = Tools.getPrimitiveBoolean(unmargined);
    }

    public String getEntitledSecondNature() {
        return entitledSecondNature;
    }

    public void setEntitledSecondNature(String entitledSecondNature) {
        this.entitledSecondNature = entitledSecondNature;
    }

    public String getEntitledSecondNatureDefault() {
        return entitledSecondNatureDefault;
    }

    public void setEntitledSecondNatureDefault(String entitledSecondNatureDefault) {
        this.entitledSecondNatureDefault = entitledSecondNatureDefault;
    }

    public int getnAccountant() {
        return nAccountant;
    }

    public void setnAccountant(Integer nAccountant) {
        this.nAccountant = Tools.getPrimitiveInt(nAccountant);
    }

    /**
     * The column definition gives the database a false default that matches the field initializer,
     * so rows stored without this value read back the same as a new object.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean changeable = false;

    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(Boolean changeable) {
        this.changeable = Tools.getPrimitiveBoolean(changeable);
    }
}
