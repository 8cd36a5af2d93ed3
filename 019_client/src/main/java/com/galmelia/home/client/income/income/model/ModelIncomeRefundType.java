/*
 * Maps refund types to message keys through one shared instance.
 */
package com.galmelia.home.client.income.income.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.RefundType;

public class ModelIncomeRefundType extends AbstractModel<RefundType> {

    private static ModelIncomeRefundType modelType = new ModelIncomeRefundType();

    public static ModelIncomeRefundType getInstance() {
        return modelType;
    }

    public ModelIncomeRefundType() {
        // EMPTY is passed separately, and the two refund types use keys with the prefix "refund.".
        super(RefundType.EMPTY, new ModelType[]{
                    new ModelType(RefundType.TAXE, "refund.taxe"),
                    new ModelType(RefundType.INCOME_EXPENDITURE, "refund.expenditure")});
    }
}
