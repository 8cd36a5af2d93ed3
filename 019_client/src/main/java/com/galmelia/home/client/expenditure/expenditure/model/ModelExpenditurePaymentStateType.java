/*
 * Singleton list model of the four payment states (to settle, settled, postponed, canceled), each
 * paired with its message key, with EMPTY passed to the superclass first.
 */
package com.galmelia.home.client.expenditure.expenditure.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;

public class ModelExpenditurePaymentStateType extends AbstractModel<ExpenditurePaymentStateType> {

    /**
     * Eager instance created at class load and returned by getInstance; the public constructor can
     * still build others.
     */
    private static ModelExpenditurePaymentStateType modelType = new ModelExpenditurePaymentStateType();

    public static ModelExpenditurePaymentStateType getInstance() {
        return modelType;
    }

    public ModelExpenditurePaymentStateType() {
        super(ExpenditurePaymentStateType.EMPTY, new ModelType[]{
                    new ModelType(ExpenditurePaymentStateType.TO_SETTLE, "to.settle"),
                    new ModelType(ExpenditurePaymentStateType.SETTLED, "settled"),
                    new ModelType(ExpenditurePaymentStateType.POSTPONED, "postponed"),
                    new ModelType(ExpenditurePaymentStateType.CANCELED, "canceled")});
    }
}
