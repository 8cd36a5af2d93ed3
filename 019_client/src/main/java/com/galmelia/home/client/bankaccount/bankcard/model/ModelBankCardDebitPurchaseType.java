/*
 * Pairs the two BankCardDebitPurchaseType values with the message keys "current.month" and
 * "next.month" through AbstractModel, and offers one shared instance that is built when the class
 * loads.
 */
package com.galmelia.home.client.bankaccount.bankcard.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.bankcard.model.BankCardDebitPurchaseType;

/**
 * Model des Objets {@link com.galmelia.home.entity.bankcard.model.BankCardDebitPurchaseType}.
 */
public class ModelBankCardDebitPurchaseType extends AbstractModel<BankCardDebitPurchaseType> {

    /**
     * Built eagerly; the constructor is still public, so other instances can exist beside this
     * one.
     */
    private static ModelBankCardDebitPurchaseType modelType = new ModelBankCardDebitPurchaseType();

    public static ModelBankCardDebitPurchaseType getInstance() {
        return modelType;
    }

    public ModelBankCardDebitPurchaseType() {
        super(BankCardDebitPurchaseType.EMPTY, new ModelType[] {
            new ModelType(BankCardDebitPurchaseType.CURRENT_MONTH, "current.month"),
            new ModelType(BankCardDebitPurchaseType.NEXT_MONTH, "next.month")
            });
    }

}
