/*
 * Declares the bank card lookups by bank account: clearing competing default cards and fetching
 * the current default card.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.bankcard.BankCard;

public interface BankCardDao {

    public void resetUseByDefault(Long id, Long idBankAccount) throws ErrorException;
    public BankCard getDefaultBankCard(Long idBankAccount) throws ErrorException;

}
