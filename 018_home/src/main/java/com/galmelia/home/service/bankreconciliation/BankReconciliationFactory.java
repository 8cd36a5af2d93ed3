/*
 * Keeps a single shared instance of each bank reconciliation service and returns that same
 * instance from every getter call.
 */
package com.galmelia.home.service.bankreconciliation;

public class BankReconciliationFactory {
    
    private static BankReconciliationService theBankReconciliationService;

    static {
        // Static initializers run once, when the class is first loaded, so each implementation is
        // created before any getter can return it.
        theBankReconciliationService = new BankReconciliationServiceImpl();
    }

    public static BankReconciliationService getBankReconciliationService() {
        return theBankReconciliationService;
    }
    private static ElementBankReconciliationService theElementBankReconciliationService;

    static {
        theElementBankReconciliationService = new ElementBankReconciliationServiceImpl();
    }

    public static ElementBankReconciliationService getElementBankReconciliationService() {
        return theElementBankReconciliationService;
    }
}
