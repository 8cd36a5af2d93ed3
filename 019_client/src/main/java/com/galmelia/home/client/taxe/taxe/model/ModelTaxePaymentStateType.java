/*
 * Shared singleton model that pairs each of the four tax payment states with the bundle key for
 * its label. getInstance always returns the single instance built when the class loads.
 */
package com.galmelia.home.client.taxe.taxe.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;

public class ModelTaxePaymentStateType extends AbstractModel<TaxePaymentStateType> {

    private static ModelTaxePaymentStateType modelType = new ModelTaxePaymentStateType();

    public static ModelTaxePaymentStateType getInstance() {
        return modelType;
    }

    public ModelTaxePaymentStateType() {
        // EMPTY is given to the parent apart from the listed states and gets no label key here.
        super(TaxePaymentStateType.EMPTY, new ModelType[]{
                    new ModelType(TaxePaymentStateType.TO_SETTLE, "to.settle"),
                    new ModelType(TaxePaymentStateType.SETTLED, "settled"),
                    new ModelType(TaxePaymentStateType.POSTPONED, "postponed"),
                    new ModelType(TaxePaymentStateType.CANCELED, "canceled")});
    }
}
