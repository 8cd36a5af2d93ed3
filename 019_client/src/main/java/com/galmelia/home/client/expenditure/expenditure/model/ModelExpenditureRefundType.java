/*
 * Singleton list model of the two refund kinds, TAXE and INCOME_EXPENDITURE, with message keys
 * "refund.taxe" and "refund.income"; RefundType.EMPTY goes to the superclass first.
 */
package com.galmelia.home.client.expenditure.expenditure.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.RefundType;

public class ModelExpenditureRefundType extends AbstractModel<RefundType> {

    private static ModelExpenditureRefundType modelType = new ModelExpenditureRefundType();

    public static ModelExpenditureRefundType getInstance() {
        return modelType;
    }

    public ModelExpenditureRefundType() {
        super(RefundType.EMPTY, new ModelType[]{
                    new ModelType(RefundType.TAXE, "refund.taxe"),
                    new ModelType(RefundType.INCOME_EXPENDITURE, "refund.income")});
    }
}
