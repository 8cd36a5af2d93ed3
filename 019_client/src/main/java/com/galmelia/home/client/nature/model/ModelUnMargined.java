/*
 * Offers the two unmargined choices, each paired with its bundle key, with UnMarginedType.EMPTY
 * given to the base model as its first argument; getInstance returns one shared instance built
 * when the class is loaded.
 */
package com.galmelia.home.client.nature.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.nature.model.UnMarginedType;

public class ModelUnMargined extends AbstractModel<UnMarginedType> {

    private static ModelUnMargined modelType = new ModelUnMargined();

    public static ModelUnMargined getInstance() {
        return modelType;
    }

    public ModelUnMargined() {
        super(UnMarginedType.EMPTY, new ModelType[]{
                    new ModelType(UnMarginedType.UNMARGINED, "unmargined"),
                    new ModelType(UnMarginedType.NO_UNMARGINED, "no.unmargined")});
    }
}
