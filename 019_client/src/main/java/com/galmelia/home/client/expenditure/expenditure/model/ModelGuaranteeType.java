/*
 * Singleton list model of three guarantee types (basic, life, extension), each paired with its
 * "guarantee." message key, with GuaranteeType.EMPTY passed to the superclass first.
 */
package com.galmelia.home.client.expenditure.expenditure.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;

public class ModelGuaranteeType extends AbstractModel<GuaranteeType> {

    private static ModelGuaranteeType modelType = new ModelGuaranteeType();

    public static ModelGuaranteeType getInstance() {
        return modelType;
    }

    public ModelGuaranteeType() {
        super(GuaranteeType.EMPTY, new ModelType[]{
                    new ModelType(GuaranteeType.BASIC, "guarantee.basic"),
                    new ModelType(GuaranteeType.LIFE, "guarantee.life"),
                    new ModelType(GuaranteeType.EXTENSION, "guarantee.extension")});
    }
}
