/*
 * Supplies the currency choices, each currency constant paired with a key, through a shared
 * instance built when the class loads; the euro is passed to the superclass as the default.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.model.CurrencyType;

public class ModelCurrencyType extends AbstractModel<CurrencyType> {

    private static ModelCurrencyType modelType = new ModelCurrencyType();

    public static ModelCurrencyType getInstance() {
        return modelType;
    }

    public ModelCurrencyType() {
        super(CurrencyType.EURO, new ModelType[]{
            new ModelType(CurrencyType.EURO, "euro"),
            new ModelType(CurrencyType.DOLLAR, "dollar"),
            new ModelType(CurrencyType.POUND, "pound")});
    }
}
