/*
 * Service for AccountingEntry built on AbstractPersistService. Its three queries are passed to the
 * DAO from AccountingEntryFactory, two of them behind null guards.
 */
package com.galmelia.home.service.accountingentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.AmountAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.model.PartType;

import java.util.Date;
import java.util.List;

public class AccountingEntryServiceImpl extends AbstractPersistService<AccountingEntry> implements AccountingEntryService {

	public AccountingEntryServiceImpl() {
		// Gives the base persistence service the entity class it manages.
		super(AccountingEntry.class);
	}

	@Override
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType) throws ErrorException {
		// A null invoice id does nothing, so no delete runs.
		if (idInvoice != null)
			AccountingEntryFactory.getAccountingEntryDao().removesCorrespondingToInvoice(idInvoice, partType);
	}

	@Override
	public List<AccountingEntry> getTheNearest(BankAccount bankAccount, Date date, double amountCashed, double amountSettled, boolean exactDate) throws ErrorException {
		// A null bank account returns null without querying, although the DAO itself would search
		// across all accounts.
		if (bankAccount != null)
			return AccountingEntryFactory.getAccountingEntryDao().getTheNearest(bankAccount, date, amountCashed, amountSettled, exactDate);
		return null;
	}

	@Override
	public AmountAccountingEntry calculateBalance(BankAccount bankAccount, Date date, BankAccountType bankAccountType) throws ErrorException {
		// No guard here: null arguments just remove the matching filter from the sum.
		return AccountingEntryFactory.getAccountingEntryDao().calculateBalance(bankAccount, date, bankAccountType);
	}
}
