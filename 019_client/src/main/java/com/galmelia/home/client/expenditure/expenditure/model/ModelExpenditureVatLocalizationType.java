/*
 * Singleton list model of the two VAT localizations, DOM and INTRA, paired with keys
 * "localization.dom" and "localization.intra", with VatLocalizationType.EMPTY given to the
 * superclass first.
 */
package com.galmelia.home.client.expenditure.expenditure.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.journalvat.model.VatLocalizationType;

public class ModelExpenditureVatLocalizationType extends AbstractModel<VatLocalizationType> {

    private static ModelExpenditureVatLocalizationType modelType = new ModelExpenditureVatLocalizationType();

    public static ModelExpenditureVatLocalizationType getInstance() {
        return modelType;
    }

    public ModelExpenditureVatLocalizationType() {
        super(VatLocalizationType.EMPTY, new ModelType[]{
                    new ModelType(VatLocalizationType.DOM, "localization.dom"),
                    new ModelType(VatLocalizationType.INTRA, "localization.intra")});
    }
}
