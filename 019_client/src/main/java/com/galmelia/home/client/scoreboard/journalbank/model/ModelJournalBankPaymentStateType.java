/*
 * Supplies the choice list for payment states in the bank journal. EMPTY goes to the superclass,
 * and six PaymentStateType constants, each with a string key, are registered in order. getInstance
 * returns a shared instance created at class load.
 */
package com.galmelia.home.client.scoreboard.journalbank.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.PaymentStateType;

public class ModelJournalBankPaymentStateType extends AbstractModel<PaymentStateType>{
	/**
	 * Eager static instance. A new object from the public constructor is not this shared one.
	 */
	private static ModelJournalBankPaymentStateType modelType = new ModelJournalBankPaymentStateType();

	public static ModelJournalBankPaymentStateType getInstance(){
		return ModelJournalBankPaymentStateType.modelType;
	}

	public ModelJournalBankPaymentStateType() {
		super(PaymentStateType.EMPTY);
		this.setModelTypes(new ModelType[]{new ModelType(PaymentStateType.TO_CASHED, "to.cashed"),
		                                   new ModelType(PaymentStateType.CASHED, "cashed"),
		                                   new ModelType(PaymentStateType.SETTLED, "settled"),
		                                   new ModelType(PaymentStateType.TO_SETTLE, "to.settled"),
		                                   new ModelType(PaymentStateType.SETTLED_CASHED, "settled.cashed"),
		                                   new ModelType(PaymentStateType.TO_SETTLE_TO_CASHED, "to.settled.to.cashed")});
	}
}
