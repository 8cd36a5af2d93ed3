/*
 * Binds the follow service to FollowBankAccount records of BankAccount, adding no methods of its
 * own.
 */
package com.galmelia.home.service.bankaccount;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;

public interface FollowBankAccountService extends FollowService<FollowBankAccount, BankAccount> {
}
