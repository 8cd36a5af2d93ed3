/*
 * Shared singleton model that pairs each of the seven tax payment modes with the bundle key for
 * its label. Like the other AbstractModel singletons here, it is reached through getInstance,
 * which always returns the instance built when the class loads.
 */
package com.galmelia.home.client.taxe.taxe.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;

public class ModelTaxePaymentModeType extends AbstractModel<TaxePaymentModeType> {

    private static ModelTaxePaymentModeType modelType = new ModelTaxePaymentModeType();

    public static ModelTaxePaymentModeType getInstance() {
        return modelType;
    }

    public ModelTaxePaymentModeType() {
        // EMPTY is passed to the parent apart from the seven listed modes and has no label key of
        // its own here. Adding a payment mode means adding a ModelType entry with its bundle key.
        super(TaxePaymentModeType.EMPTY, new ModelType[]{
                    new ModelType(TaxePaymentModeType.LEVY, "levy"),
                    new ModelType(TaxePaymentModeType.CREDIT_CARD, "credit.card"),
                    new ModelType(TaxePaymentModeType.WALLLET, "wallet"),
                    new ModelType(TaxePaymentModeType.CHECK, "check"),
                    new ModelType(TaxePaymentModeType.TRANSFER, "transfer"),
                    new ModelType(TaxePaymentModeType.TIP, "tip"),
                    new ModelType(TaxePaymentModeType.BANK_CHECK, "bank.check")});
    }
}
