/*
 * Exposes the bank reconciliation service and the reconciliation element service. Each is built by
 * SrmiFactory from its interface class on first use, then kept in a static field and handed back
 * unchanged.
 */
package com.galmelia.home.client.service.bankreconciliation;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.bankreconciliation.BankReconciliationService;
import com.galmelia.home.service.bankreconciliation.ElementBankReconciliationService;

public class BankReconciliationFactory {
	private static BankReconciliationService theBankReconciliationService;
	private static ElementBankReconciliationService theElementBankReconciliationService;

	public static BankReconciliationService getBankReconciliationService() {
		// The first call creates the service and casts it to BankReconciliationService; every
		// later call returns that stored reference.
		if (theBankReconciliationService == null) {
			theBankReconciliationService = (BankReconciliationService) SrmiFactory
					.getSrmiServiceFactory().createService(
							BankReconciliationService.class);

		}
		return theBankReconciliationService;
	}
	
	public static ElementBankReconciliationService getElementBankReconciliationService() {
		// The element service follows the same rule with its own field, so each of the two is
		// built on its own first request.
		if (theElementBankReconciliationService == null) {
			theElementBankReconciliationService = (ElementBankReconciliationService) SrmiFactory
					.getSrmiServiceFactory().createService(
							ElementBankReconciliationService.class);

		}
		return theElementBankReconciliationService;
	}
}
