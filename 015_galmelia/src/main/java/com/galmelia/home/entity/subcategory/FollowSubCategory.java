/*
 * Holds one flat row of labels and counters for a sub-category. It has current and default labels
 * at nature, category and sub-category level, a second set of the same six labels, three counters
 * and a changeable flag. Objects carry no logic: callers fill them through setters and read them
 * back through getters, and the id is exposed through the Identifiable interface. The nested
 * Attribute enum supplies AttributeType constants named after the label and counter fields.
 * Setters for the flag and counters take boxed arguments and pass them through Tools before
 * storing them in primitive fields.
 */
package com.galmelia.home.entity.subcategory;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import javax.persistence.Column;

public class FollowSubCategory implements Identifiable {

    // variables
    private Long id;
    
    
    /**
     * The label fields have no initializer, so each stays null until its setter runs. Every string
     * setter stores its argument as given, with no check for null or empty.
     */
    private String entitledNature;
    private String entitledCategory;
    private String entitledSubCategory;
    private String entitledNatureDefault;
    private String entitledCategoryDefault;
    private String entitledSubCategoryDefault;
    
    /**
     * There are fifteen constants named in upper snake case after the twelve label fields and the
     * three counters. EMPTY matches no field, and id and changeable have no constant.
     */
    public static enum Attribute implements AttributeType {

        EMPTY, ENTITLED_NATURE, ENTITLED_CATEGORY, ENTITLED_SUB_CATEGORY,ENTITLED_NATURE_DEFAULT,ENTITLED_CATEGORY_DEFAULT, ENTITLED_SUB_CATEGORY_DEFAULT,ENTITLED_SECOND_NATURE_DEFAULT, ENTITLED_SECOND_NATURE,
        ENTITLED_SECOND_CATEGORY_DEFAULT, ENTITLED_SECOND_CATEGORY,ENTITLED_SECOND_SUB_CATEGORY_DEFAULT, ENTITLED_SECOND_SUB_CATEGORY, N_ACCOUNTANT, N_ACCOUNTANT_NATURE, N_ACCOUNTANT_CATEGORY;
    }

    /**
     * The column definition declares a database default of false, the same value the field
     * initializer gives a new object in Java.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean changeable = false;


    private String entitledSecondNatureDefault;
    private String entitledSecondNature;
    private String entitledSecondCategoryDefault;
    private String entitledSecondCategory;
    private String entitledSecondSubCategoryDefault;
    private String entitledSecondSubCategory;

    /**
     * The counters start at 0 and, being primitive int, can never be null, so a fresh object
     * reports 0 for each.
     */
    private int nAccountantNature = 0;
    private int nAccountantCategory = 0;
    private int nAccountant = 0;


    // getter and setters
    public int getnAccountantCategory() {
        return nAccountantCategory;
    }

    /**
     * The lowercase n after get and set keeps the JavaBeans property name as nAccountantCategory,
     * matching the field. The Introspector lower-cases the first letter of "nAccountantCategory"
     * and leaves it unchanged, whereas setNAccountantCategory would give NAccountantCategory. The
     * boxed Integer argument is converted by Tools.getPrimitiveInt into the int field.
     */
    public void setnAccountantCategory(Integer nAccountantCategory) {
        this.nAccountantCategory = Tools.getPrimitiveInt(nAccountantCategory);
    }

    public int getnAccountantNature() {
        return nAccountantNature;
    }

    /**
     * This uses the same boxed-to-primitive conversion as setnAccountantCategory, and
     * setnAccountant below works the same way.
     */
    public void setnAccountantNature(Integer nAccountantNature) {
        this.nAccountantNature = Tools.getPrimitiveInt(nAccountantNature);
    }

    public int getnAccountant() {
        return nAccountant;
    }

    public void setnAccountant(Integer nAccountant) {
        this.nAccountant = Tools.getPrimitiveInt(nAccountant);
    }

    public String getEntitledSecondSubCategory() {
        return entitledSecondSubCategory;
    }

    public void setEntitledSecondSubCategory(String entitledSecondSubCategory) {
        this.entitledSecondSubCategory = entitledSecondSubCategory;
    }

    public String getEntitledSecondSubCategoryDefault() {
        return entitledSecondSubCategoryDefault;
    }

    public void setEntitledSecondSubCategoryDefault(String entitledSecondSubCategoryDefault) {
        this.entitledSecondSubCategoryDefault = entitledSecondSubCategoryDefault;
    }

    public String getEntitledSecondCategory() {
        return entitledSecondCategory;
    }

    public void setEntitledSecondCategory(String entitledSecondCategory) {
        this.entitledSecondCategory = entitledSecondCategory;
    }

    public String getEntitledSecondCategoryDefault() {
        return entitledSecondCategoryDefault;
    }

    public void setEntitledSecondCategoryDefault(String entitledSecondCategoryDefault) {
        this.entitledSecondCategoryDefault = entitledSecondCategoryDefault;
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

    public boolean isChangeable() {
        return changeable;
    }

    /**
     * The parameter is a boxed Boolean, so a caller can pass null. Tools.getPrimitiveBoolean turns
     * it into the primitive field, so isChangeable always returns a plain true or false.
     */
    public void setChangeable(Boolean changeable) {
        this.changeable = Tools.getPrimitiveBoolean(changeable);
    }

    /**
     * @return the entitledCategoryDefault
     */
    public String getEntitledCategoryDefault() {
        return entitledCategoryDefault;
    }

    /**
     * @param entitledCategoryDefault the entitledCategoryDefault to set
     */
    public void setEntitledCategoryDefault(String entitledCategoryDefault) {
        this.entitledCategoryDefault = entitledCategoryDefault;
    }

    /**
     * @return the entitledNatureDefault
     */
    public String getEntitledNatureDefault() {
        return entitledNatureDefault;
    }

    /**
     * @param entitledNatureDefault the entitledNatureDefault to set
     */
    public void setEntitledNatureDefault(String entitledNatureDefault) {
        this.entitledNatureDefault = entitledNatureDefault;
    }

    /**
     * @return the entitledSubCategoryDefault
     */
    public String getEntitledSubCategoryDefault() {
        return entitledSubCategoryDefault;
    }

    /**
     * @param entitledSubCategoryDefault the entitledSubCategoryDefault to set
     */
    public void setEntitledSubCategoryDefault(String entitledSubCategoryDefault) {
        this.entitledSubCategoryDefault = entitledSubCategoryDefault;
    }

    /**
     * @return the entitledSubCategory
     */
    public String getEntitledSubCategory() {
        return entitledSubCategory;
    }

    /**
     * @param entitledSubCategory the entitledSubCategory to set
     */
    public void setEntitledSubCategory(String entitledSubCategory) {
        this.entitledSubCategory = entitledSubCategory;
    }

    /**
     * @return the entitledCategory
     */
    public String getEntitledCategory() {
        return entitledCategory;
    }

    /**
     * @param entitledCategory the entitledCategory to set
     */
    public void setEntitledCategory(String entitledCategory) {
        this.entitledCategory = entitledCategory;
    }

    /**
     * @return the entitledNature
     */
    public String getEntitledNature() {
        return entitledNature;
    }

    /**
     * @param entitledNature the entitledNature to set
     */
    public void setEntitledNature(String entitledNature) {
        this.entitledNature = entitledNature;
    }

    /**
     * getId returns null until setId is called, because id has no initializer.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

}
