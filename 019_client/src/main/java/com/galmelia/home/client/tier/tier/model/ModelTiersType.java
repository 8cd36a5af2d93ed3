/*
 * Supplies one shared AbstractModel of TiersType with EMPTY as its empty value and the choices
 * INDIVIDUAL and COMPANY, each paired with a string; the instance is built when the class loads.
 */
package com.galmelia.home.client.tier.tier.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.tier.model.TiersType;

public class ModelTiersType extends AbstractModel<TiersType> {

    private static ModelTiersType modelType = new ModelTiersType();

    public static ModelTiersType getInstance() {
        return modelType;
    }

    public ModelTiersType() {
        super(TiersType.EMPTY, new ModelType[]{
                    new ModelType(TiersType.INDIVIDUAL, "individual"),
                    new ModelType(TiersType.COMPANY, "company")});
    }
}
