/*
 * Supplies the choice list for payment modes in the bank journal. EMPTY goes to the superclass
 * constructor, then twelve PaymentModeType constants are registered with string keys through
 * setModelTypes. getInstance returns one instance created when the class loads.
 */
package com.galmelia.home.client.scoreboard.journalbank.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.PaymentModeType;

public class ModelJournalBankPaymentModeType extends AbstractModel<PaymentModeType>{
	/**
	 * Built during class initialisation, so it exists before the first getInstance call. Calling
	 * the public constructor directly yields a separate object.
	 */
	private static ModelJournalBankPaymentModeType modelType = new ModelJournalBankPaymentModeType();
	
	public static ModelJournalBankPaymentModeType getInstance(){
		return ModelJournalBankPaymentModeType.modelType;
	}
	
	public ModelJournalBankPaymentModeType() {
		super(PaymentModeType.EMPTY);
		// Entries are passed in this order, transfer first and lcr last. Reorder them here to
		// change the sequence handed to setModelTypes.
		this.setModelTypes(new ModelType[]{new ModelType(PaymentModeType.TRANSFER, "transfer"),
		                                   new ModelType(PaymentModeType.REBATE_CHECK, "rebate.check"),
		                                   new ModelType(PaymentModeType.DEPOSIT_SPECIES, "deposit.species"),
		                                   new ModelType(PaymentModeType.WALLLET, "wallet"),
		                                   new ModelType(PaymentModeType.CHECK, "check"), 
		                                   new ModelType(PaymentModeType.LEVY, "levy"), 
		                                   new ModelType(PaymentModeType.CREDIT_CARD, "credit.card"),
		                                   new ModelType(PaymentModeType.TIP, "tip"), 
		                                   new ModelType(PaymentModeType.BANK_CHECK, "bank.check"),
		                                   new ModelType(PaymentModeType.TRAITE, "traite"), 
		                                   new ModelType(PaymentModeType.BAO, "bao"), 
		                                   new ModelType(PaymentModeType.LCR, "lcr")});
    }


}
