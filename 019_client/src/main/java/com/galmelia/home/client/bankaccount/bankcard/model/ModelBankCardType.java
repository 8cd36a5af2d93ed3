/*
 * Pairs nine BankCardType values with message keys through AbstractModel and offers one shared
 * instance built when the class loads. It overrides getStringType so each key is turned into
 * display text through the "bank_card_type" message group.
 */
package com.galmelia.home.client.bankaccount.bankcard.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.bankcard.model.BankCardType;

/**
 * Model des Objets {@link com.galmelia.home.entity.bankcard.model.BankCardType}.
 */
public class ModelBankCardType extends AbstractModel<BankCardType> {

    private static ModelBankCardType modelType = new ModelBankCardType();

    public static ModelBankCardType getInstance() {
        return modelType;
    }

    public ModelBankCardType() {
        // EMPTY goes to the parent apart from the listed pairs; OTHER is keyed "provider", not
        // "other", and that key is the one looked up in the message group.
        super(BankCardType.EMPTY, new ModelType[] {
            new ModelType(BankCardType.VISA, "visa"),
            new ModelType(BankCardType.MASTERCARD, "mastercard"),
            new ModelType(BankCardType.AMERICAN_EXPRESS, "american.express"),
            new ModelType(BankCardType.JCB, "jcb"),
            new ModelType(BankCardType.DINERS, "diners"),
            new ModelType(BankCardType.SHOP, "shop"),
            new ModelType(BankCardType.VIRTUAL, "virtual"),
            new ModelType(BankCardType.BLUE, "blue"),
            new ModelType(BankCardType.OTHER, "provider")
            });
    }

    @Override
    protected String getStringType(ModelType modelType) {
        // Looks up the pair's key in the "bank_card_type" message group, for example
        // "american.express" for AMERICAN_EXPRESS.
        return MessageFactory.getMessageService().getValue("bank_card_type", modelType.getStringType());
    }

}
