/*
 * Declares the bank-account data operations: clearing the default flag on accounts other than one,
 * fetching the default account, and listing accounts.
 */
package com.galmelia.home.service.bankaccount;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.bankaccount.BankAccount;

import java.util.List;

/**
 * Interface de l'objet dao des comptes bancaires
 *
 */
public interface BankAccountDao {

    void resetUseByDefault(Long ignoreId) throws ErrorException;

    BankAccount getDefaultBankAccount() throws ErrorException;

    public List<BankAccount> getBankAccounts() throws ErrorException;
}
