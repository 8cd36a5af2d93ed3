/*
 * Declares bank account persistence, plus a default-account lookup and a balance update that may
 * throw ErrorException.
 */
package com.galmelia.home.service.bankaccount;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.bankaccount.BankAccount;

public interface BankAccountService extends PersistService<BankAccount> {

    BankAccount getDefaultBankAccount();

    void updateBalances() throws ErrorException;

}
