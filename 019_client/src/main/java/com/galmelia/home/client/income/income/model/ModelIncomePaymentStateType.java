/*
 * Maps each income payment state to a message key for display, using one shared instance.
 */
package com.galmelia.home.client.income.income.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;

public class ModelIncomePaymentStateType extends AbstractModel<IncomePaymentStateType> {

    private static ModelIncomePaymentStateType modelType = new ModelIncomePaymentStateType();

    public static ModelIncomePaymentStateType getInstance() {
        return modelType;
    }

    public ModelIncomePaymentStateType() {
        // EMPTY is passed separately from the four mapped states: to be cashed, cashed, postponed
        // and canceled.
        super(IncomePaymentStateType.EMPTY, new ModelType[]{
                    new ModelType(IncomePaymentStateType.TO_CASHED, "to.cashed"),
                    new ModelType(IncomePaymentStateType.CASHED, "cashed"),
                    new ModelType(IncomePaymentStateType.POSTPONED, "postponed"),
                    new ModelType(IncomePaymentStateType.CANCELED, "canceled")});
    }
}
