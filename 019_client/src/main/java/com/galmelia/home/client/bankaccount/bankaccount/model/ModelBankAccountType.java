/*
 * Gives each of the six bank account types display text: each type is paired with a key such as
 * "type.1", EMPTY is handed to the base model on its own, and getInstance returns one shared
 * instance built when the class loads.
 */
package com.galmelia.home.client.bankaccount.bankaccount.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;

public class ModelBankAccountType extends AbstractModel<BankAccountType> {

    private static ModelBankAccountType modelType = new ModelBankAccountType();

    public static ModelBankAccountType getInstance() {
        return modelType;
    }

    public ModelBankAccountType() {
        super(BankAccountType.EMPTY, new ModelType[]{
                    new ModelType(BankAccountType.CURRENT, "type.1"),
                    new ModelType(BankAccountType.SAVINGS, "type.2"),
                    new ModelType(BankAccountType.TITLE, "type.3"),
                    new ModelType(BankAccountType.WALLET, "type.4"),
                    new ModelType(BankAccountType.ELECTRONIC_WALLET, "type.5"),
                    new ModelType(BankAccountType.CARD, "type.6")});
    }

    /**
     * Passes the pair's key to the message service under the "bank_account_type" group, so
     * SAVINGS, paired with "type.2", shows whatever text that group holds for "type.2".
     */
    protected String getStringType(ModelType modelType) {
        return MessageFactory.getMessageService().getValue("bank_account_type", modelType.getStringType());
    }
}
