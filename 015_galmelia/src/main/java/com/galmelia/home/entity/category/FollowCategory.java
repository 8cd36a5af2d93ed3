package com.galmelia.home.entity.category;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

/**
 * FollowCategory.
 * <p/>
 */
public class FollowCategory implements Identifiable {

    /*
     * Property id.
     */
    private Long id;
    /*
     * Property entitledNatureDefault.
     */
    private String entitledNatureDefault;
    /*
     * Property entitledCategoryDefault.
     */
    private String entitledCategoryDefault;
    /*
     * Property entitledNature.
     */
    private String entitledNature;
    /*
     * Property entitledCategory.
     */
    private String entitledCategory;

    /**
     * Attribute.
     */
    public enum Attribute implements AttributeType {

        EMPTY, ENTITLED_NATURE, ENTITLED_CATEGORY, ENTITLED_NATURE_DEFAULT, ENTITLED_CATEGORY_DEFAULT, ENTITLED_SECOND_NATURE_DEFAULT, ENTITLED_SECOND_NATURE, ENTITLED_SECOND_CATEGORY_DEFAULT, ENTITLED_SECOND_CATEGORY, N_ACCOUNTANT, N_ACCOUNTANT_NATURE;

    }
    /*
     * Property changeable.
     */
    private boolean changeable = false;
    /*
     * Property entitledSecondNatureDefault.
     */
    private String entitledSecondNatureDefault;
    /*
     * Property entitledSecondNature.
     */
    private String entitledSecondNature;
    /*
     * Property entitledSecondCategoryDefault.
     */
    private String entitledSecondCategoryDefault;
    /*
     * Property entitledSecondCategory.
     */
    private String entitledSecondCategory;
    /*
     * Property nAccountantNature.
     */
    private int nAccountantNature = 0;
    /*
     * Property nAccountant.
     */
    private int nAccountant = 0;

    /**
     * Get value of nAccountantNature.
     *
     * @return value of nAccountantNature.
     */
    public int getnAccountantNature() {
        return nAccountantNature;
    }

    /**
     * Set value of nAccountantNature.
     *
     * @param nAccountantNature new value of nAccountantNature.
     */
    public void setnAccountantNature(Integer nAccountantNature) {
        this.nAccountantNature = Tools.getPrimitiveInt(nAccountantNature);
    }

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
        this.nAccountant = Tools.getPrimitiveInt(nAccountant);
    }

    /**
     * Get value of entitledSecondCategory.
     *
     * @return value of entitledSecondCategory.
     */
    public String getEntitledSecondCategory() {
        return entitledSecondCategory;
    }

    /**
     * Set value of entitledSecondCategory.
     *
     * @param entitledSecondCategory new value of entitledSecondCategory.
     */
    public void setEntitledSecondCategory(String entitledSecondCategory) {
        this.entitledSecondCategory = entitledSecondCategory;
    }

    /**
     * Get value of entitledSecondCategoryDefault.
     *
     * @return value of entitledSecondCategoryDefault.
     */
    public String getEntitledSecondCategoryDefault() {
        return entitledSecondCategoryDefault;
    }

    /**
     * Set value of entitledSecondCategoryDefault.
     *
     * @param entitledSecondCategoryDefault new value of entitledSecondCategoryDefault.
     */
    public void setEntitledSecondCategoryDefault(String entitledSecondCategoryDefault) {
        this.entitledSecondCategoryDefault = entitledSecondCategoryDefault;
    }

    /**
     * Get value of entitledSecondNature.
     *
     * @return value of entitledSecondNature.
     */
    public String getEntitledSecondNature() {
        return entitledSecondNature;
    }

    /**
     * Set value of entitledSecondNature.
     *
     * @param entitledSecondNature new value of entitledSecondNature.
     */
    public void setEntitledSecondNature(String entitledSecondNature) {
        this.entitledSecondNature = entitledSecondNature;
    }

    /**
     * Get value of entitledSecondNatureDefault.
     *
     * @return value of entitledSecondNatureDefault.
     */
    public String getEntitledSecondNatureDefault() {
        return entitledSecondNatureDefault;
    }

    /**
     * Set value of entitledSecondNatureDefault.
     *
     * @param entitledSecondNatureDefault new value of entitledSecondNatureDefault.
     */
    public void setEntitledSecondNatureDefault(String entitledSecondNatureDefault) {
        this.entitledSecondNatureDefault = entitledSecondNatureDefault;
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
     * Get value of entitledCategoryDefault.
     *
     * @return value of entitledCategoryDefault.
     */
    public String getEntitledCategoryDefault() {
        return entitledCategoryDefault;
    }

    /**
     * Set value of entitledCategoryDefault.
     *
     * @param entitledCategoryDefault new value of entitledCategoryDefault.
     */
    public void setEntitledCategoryDefault(String entitledCategoryDefault) {
        this.entitledCategoryDefault = entitledCategoryDefault;
    }

    /**
     * Get value of entitledNatureDefault.
     *
     * @return value of entitledNatureDefault.
     */
    public String getEntitledNatureDefault() {
        return entitledNatureDefault;
    }

    /**
     * Set value of entitledNatureDefault.
     *
     * @param entitledNatureDefault new value of entitledNatureDefault.
     */
    public void setEntitledNatureDefault(String entitledNatureDefault) {
        this.entitledNatureDefault = entitledNatureDefault;
    }

    /**
     * Get value of entitledCategory.
     *
     * @return value of entitledCategory.
     */
    public String getEntitledCategory() {
        return entitledCategory;
    }

    /**
     * Set value of entitledCategory.
     *
     * @param entitledCategory new value of entitledCategory.
     */
    public void setEntitledCategory(String entitledCategory) {
        this.entitledCategory = entitledCategory;
    }

    /**
     * Get value of entitledNature.
     *
     * @return value of entitledNature.
     */
    public String getEntitledNature() {
        return entitledNature;
    }

    /**
     * Set value of entitledNature.
     *
     * @param entitledNature new value of entitledNature.
     */
    public void setEntitledNature(String entitledNature) {
        this.entitledNature = entitledNature;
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
}
