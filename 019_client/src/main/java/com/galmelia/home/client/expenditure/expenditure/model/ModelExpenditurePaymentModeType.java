/*
 * Singleton list model of the ten expenditure payment modes, each ExpenditurePaymentModeType
 * constant paired with its message key, with EMPTY passed to the superclass as first argument.
 */
package com.galmelia.home.client.expenditure.expenditure.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;

public class ModelExpenditurePaymentModeType extends AbstractModel<ExpenditurePaymentModeType> {

    /**
     * Built eagerly when the class loads and returned by getInstance; the public constructor still
     * allows separate instances.
     */
    private static ModelExpenditurePaymentModeType modelType = new ModelExpenditurePaymentModeType();

    public static ModelExpenditurePaymentModeType getInstance() {
        return modelType;
    }

    public ModelExpenditurePaymentModeType() {
        // Entries go to the superclass in this array order. Each constant is paired with the key
        // written beside it, e.g. CREDIT_CARD with "credit.card".
        super(ExpenditurePaymentModeType.EMPTY, new ModelType[]{
                    new ModelType(ExpenditurePaymentModeType.LEVY, "levy"),
                    new ModelType(ExpenditurePaymentModeType.CREDIT_CARD, "credit.card"),
                    new ModelType(ExpenditurePaymentModeType.WALLLET, "wallet"),
                    new ModelType(ExpenditurePaymentModeType.CHECK, "check"),
                    new ModelType(ExpenditurePaymentModeType.TRANSFER, "transfer"),
                    new ModelType(ExpenditurePaymentModeType.TIP, "tip"),
                    new ModelType(ExpenditurePaymentModeType.BANK_CHECK, "bank.check"),
                    new ModelType(ExpenditurePaymentModeType.TRAITE, "traite"),
                    new ModelType(ExpenditurePaymentModeType.BAO, "bao"),
                    new ModelType(ExpenditurePaymentModeType.LCR, "lcr")});
    }
}
