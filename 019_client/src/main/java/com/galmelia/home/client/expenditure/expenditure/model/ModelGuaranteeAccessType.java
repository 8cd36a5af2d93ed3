/*
 * Singleton list model of the two guarantee access types, ENTRY and EXPENDITURE, keyed
 * "guarantee.entry" and "guarantee.expenditure", with GuaranteeAccessType.EMPTY passed first.
 */
package com.galmelia.home.client.expenditure.expenditure.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;

public class ModelGuaranteeAccessType extends AbstractModel<GuaranteeAccessType> {

    private static ModelGuaranteeAccessType modelType = new ModelGuaranteeAccessType();

    public static ModelGuaranteeAccessType getInstance() {
        return modelType;
    }

    public ModelGuaranteeAccessType() {
        super(GuaranteeAccessType.EMPTY, new ModelType[]{
                    new ModelType(GuaranteeAccessType.ENTRY, "guarantee.entry"),
                    new ModelType(GuaranteeAccessType.EXPENDITURE, "guarantee.expenditure")});
    }
}
