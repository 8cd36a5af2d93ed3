/*
 * Holds the labels of the two bank reconciliation stages, pairing each stage panel with its
 * message bundle key and defaulting to the first stage. One static instance is shared, and the
 * second stage panel reads its title from it.
 */
package com.galmelia.home.client.bankaccount.bankreconciliation.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.client.PanelHomeEnum;

public class ModelLinkBankReconciliation extends AbstractModel<PanelHomeEnum> {
	private static ModelLinkBankReconciliation modelLink = new ModelLinkBankReconciliation();

	/**
	 * Method getInstance : modelLinkBankReconciliation
	 * 
	 * @return
	 */
	public static ModelLinkBankReconciliation getInstance() {
		return modelLink;
	}

	/**
	 * Constructor ModelLinkBankReconciliation
	 */
	public ModelLinkBankReconciliation() {
		super(
				PanelHomeEnum.PanelHomeBankReconciliation1,
				new ModelType[] {
									new ModelType(PanelHomeEnum.PanelHomeBankReconciliation1, "bank.reconciliation.informations"),
									new ModelType(PanelHomeEnum.PanelHomeBankReconciliation2, "my.statement") });
	}
}
