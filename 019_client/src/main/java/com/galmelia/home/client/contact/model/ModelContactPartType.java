/*
 * Supplies a shared model that maps each contact PartType (PERSO, BANK, INCOME, TAXE, EXPENDITURE)
 * to a string key, with PartType.EMPTY passed as the first constructor argument. getInstance
 * returns one static instance built at class load, but the public constructor still allows
 * separate copies.
 */
package com.galmelia.home.client.contact.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.PartType;

public class ModelContactPartType extends AbstractModel<PartType> {

    private static ModelContactPartType modelType = new ModelContactPartType();

    public static ModelContactPartType getInstance() {
        return modelType;
    }

    public ModelContactPartType() {
        super(PartType.EMPTY, new ModelType[]{
            new ModelType(PartType.PERSO, "my.contacts"),
            new ModelType(PartType.BANK, "banks"),
            new ModelType(PartType.INCOME, "incomes"),
            new ModelType(PartType.TAXE, "taxes"),
            new ModelType(PartType.EXPENDITURE, "expenditures")
        });
    }
}
