/*
 * Declares bank card persistence plus a lookup of a bank account's default card, which may throw
 * ErrorException.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;

public interface BankCardService extends PersistService<BankCard> {

    BankCard getDefaultBankCard(BankAccount bankAccount) throws ErrorException;

}
