/*
 * Supplies the duration choices, month and year each paired with a key, through a shared instance
 * built when the class loads.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.def.DurationType;

public class ModelDurationType extends AbstractModel<DurationType> {

    private static ModelDurationType modelType = new ModelDurationType();

    public static ModelDurationType getInstance() {
        return modelType;
    }

    public ModelDurationType() {
        // EMPTY is passed as the default although it is not one of the two listed entries.
        super(DurationType.EMPTY, new ModelType[]{
            new ModelType(DurationType.MONTH, "month"),
            new ModelType(DurationType.YEAR, "year")});
    }
}
