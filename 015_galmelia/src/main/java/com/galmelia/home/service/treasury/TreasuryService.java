/*
 * Declares one lookup that returns a Treasury chosen by period, bank account, tier and bank
 * account type, with any failure reported as an ErrorException.
 */
package com.galmelia.home.service.treasury;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.treasury.Treasury;

public interface TreasuryService {

    Treasury get(Period period, BankAccount bankAccount, Tier tier, BankAccountType type) throws ErrorException;

}
