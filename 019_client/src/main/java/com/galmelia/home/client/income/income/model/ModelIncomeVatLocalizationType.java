/*
 * Maps VAT localization types to message keys through one shared instance.
 */
package com.galmelia.home.client.income.income.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.journalvat.model.VatLocalizationType;

public class ModelIncomeVatLocalizationType extends AbstractModel<VatLocalizationType> {

    private static ModelIncomeVatLocalizationType modelType = new ModelIncomeVatLocalizationType();

    public static ModelIncomeVatLocalizationType getInstance() {
        return modelType;
    }

    public ModelIncomeVatLocalizationType() {
        // EMPTY is passed separately, and the two localizations use keys with the prefix
        // "localization.".
        super(VatLocalizationType.EMPTY, new ModelType[]{
                    new ModelType(VatLocalizationType.DOM, "localization.dom"),
                    new ModelType(VatLocalizationType.INTRA, "localization.intra")});
    }
}
