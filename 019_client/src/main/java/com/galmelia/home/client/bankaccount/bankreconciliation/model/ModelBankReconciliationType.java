/*
 * Maps each bank reconciliation type to its message bundle key, with EMPTY as the default, and is
 * shared through a single static instance. The second reconciliation panel hands its filter combo
 * to this instance and uses getEnum to turn the chosen item back into a type.
 */
package com.galmelia.home.client.bankaccount.bankreconciliation.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;

public class ModelBankReconciliationType extends AbstractModel<BankReconciliationType> {
	private static ModelBankReconciliationType modelLink = new ModelBankReconciliationType();
	
	/**
	 * Method getInstance : modelBankReconciliationType
	 * 
	 * @return
	 */
	public static ModelBankReconciliationType getInstance(){return modelLink;}
	/**
	 * Constructor ModelBankReconciliationType
	 */
	public ModelBankReconciliationType() {
		super(
				BankReconciliationType.EMPTY,
				new ModelType[] {
									new ModelType(BankReconciliationType.RECONCILIATION_FAIL, "reconciliation.fail"),
									new ModelType(BankReconciliationType.RECONCILIATION_UPDATED, "reconciliation.updated"),
									new ModelType(BankReconciliationType.RECONCILIATION_OK, "reconciliation.ok")});
	}
}
