/*
 * Maps each income payment mode to a message key for display, using one shared instance.
 */
package com.galmelia.home.client.income.income.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;

public class ModelIncomePaymentModeType extends AbstractModel<IncomePaymentModeType> {

    /**
     * The shared instance is created eagerly when the class loads. The constructor is public, so
     * separate instances can still be made.
     */
    private static ModelIncomePaymentModeType modelType = new ModelIncomePaymentModeType();

    public static ModelIncomePaymentModeType getInstance() {
        return modelType;
    }

    public ModelIncomePaymentModeType() {
        // EMPTY is passed on its own, ahead of the ten mapped modes. Each ModelType pairs an enum
        // constant with the bundle key for its label.
        super(IncomePaymentModeType.EMPTY, new ModelType[]{
                    new ModelType(IncomePaymentModeType.TRANSFER, "transfer"),
                    new ModelType(IncomePaymentModeType.REBATE_CHECK, "rebate.check"),
                    new ModelType(IncomePaymentModeType.DEPOSIT_SPECIES, "deposit.species"),
                    new ModelType(IncomePaymentModeType.WALLET, "wallet"),
                    new ModelType(IncomePaymentModeType.CREDIT_CARD, "credit.card"),
                    new ModelType(IncomePaymentModeType.LEVY, "levy"),
                    new ModelType(IncomePaymentModeType.TIP, "tip"),
                    new ModelType(IncomePaymentModeType.TRAITE, "traite"),
                    new ModelType(IncomePaymentModeType.BAO, "bao"),
                    new ModelType(IncomePaymentModeType.LCR, "lcr")});
    }
}
