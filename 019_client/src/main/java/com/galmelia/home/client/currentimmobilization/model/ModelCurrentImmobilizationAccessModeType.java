/*
 * Singleton list model offering the two access modes, element use and element enter, each paired
 * with its message key, with AccessModeType.EMPTY passed to the superclass as first argument.
 */
package com.galmelia.home.client.currentimmobilization.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.AccessModeType;

public class ModelCurrentImmobilizationAccessModeType extends AbstractModel<AccessModeType> {

    /**
     * Built eagerly when the class loads and handed out by getInstance; the public constructor can
     * still create separate instances.
     */
    private static ModelCurrentImmobilizationAccessModeType modelType = new ModelCurrentImmobilizationAccessModeType();

    public static ModelCurrentImmobilizationAccessModeType getInstance() {
        return modelType;
    }

    public ModelCurrentImmobilizationAccessModeType() {
        super(AccessModeType.EMPTY, new ModelType[]{
                    new ModelType(AccessModeType.ELEMENT_USE, "element.use"),
                    new ModelType(AccessModeType.ELEMENT_ENTER, "element.enter")});
    }
}
