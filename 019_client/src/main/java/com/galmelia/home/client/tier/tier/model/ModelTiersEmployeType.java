/*
 * Supplies one shared AbstractModel of TiersEmployeType with EMPTY as its empty value and two
 * choices, TIERS and EMPLOYE, each paired with a string.
 */
package com.galmelia.home.client.tier.tier.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.tier.model.TiersEmployeType;

public class ModelTiersEmployeType extends AbstractModel<TiersEmployeType> {

    /**
     * Built when the class loads; getInstance always returns it, though the public constructor
     * lets callers make others.
     */
    private static ModelTiersEmployeType modelType = new ModelTiersEmployeType();

    public static ModelTiersEmployeType getInstance() {
        return modelType;
    }

    public ModelTiersEmployeType() {
        super(TiersEmployeType.EMPTY, new ModelType[]{
                    new ModelType(TiersEmployeType.TIERS, "tiers"),
                    new ModelType(TiersEmployeType.EMPLOYE, "employe")});
    }
}
