/*
 * Singleton list model of two VAT kinds: IMMO keyed "immobilization" and CURRENT_IMMO keyed
 * "current.immobilization", with VatType.EMPTY passed first.
 */
package com.galmelia.home.client.expenditure.expenditure.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.journalvat.model.VatType;

public class ModelExpenditureVatType extends AbstractModel<VatType> {

    private static ModelExpenditureVatType modelType = new ModelExpenditureVatType();

    public static ModelExpenditureVatType getInstance() {
        return modelType;
    }

    public ModelExpenditureVatType() {
        super(VatType.EMPTY, new ModelType[]{
                    new ModelType(VatType.IMMO, "immobilization"),
                    new ModelType(VatType.CURRENT_IMMO, "current.immobilization")});
    }
}
