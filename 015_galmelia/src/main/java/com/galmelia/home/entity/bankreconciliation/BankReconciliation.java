/*
 * Holds one bank account together with the reconciliation lines checked against it. It carries no
 * persistence mapping, so it exists only in memory or in serialized form, and the list is stored
 * and returned as given, without a copy.
 */
package com.galmelia.home.entity.bankreconciliation;

import com.galmelia.home.entity.bankaccount.BankAccount;

import java.io.Serializable;
import java.util.List;

/**
 * Rapprochement bancaire : les lignes d'un relevé de banque confrontées aux
 * écritures d'un compte bancaire. Non persisté.
 */
public class BankReconciliation implements Serializable {

    private static final long serialVersionUID = 1L;
    private BankAccount bankAccount;
    private List<ElementBankReconciliation> elementBankReconciliation;

    public BankAccount getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public List<ElementBankReconciliation> getElementBankReconciliation() {
        return elementBankReconciliation;
    }

    public void setElementBankReconciliation(List<ElementBankReconciliation> elementBankReconciliation) {
        this.elementBankReconciliation = elementBankReconciliation;
    }
}
