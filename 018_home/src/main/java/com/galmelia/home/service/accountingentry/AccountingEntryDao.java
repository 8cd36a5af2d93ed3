/*
 * Persistence operations on accounting entries: bulk deletion of the entries tied to an invoice
 * and part type, amount totals up to a date, and lookup of entries whose amount matches near a
 * date. AccountingEntryHibernateImpl implements these with Hibernate.
 */
package com.galmelia.home.service.accountingentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.AmountAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.model.PartType;

import java.util.Date;
import java.util.List;

public interface AccountingEntryDao {

	void removesCorrespondingToInvoice(Long idInvoice, PartType partType) throws ErrorException;

	AmountAccountingEntry calculateBalance(BankAccount bankAccount, Date date, BankAccountType bankAccountType) throws ErrorException;

	List<AccountingEntry> getTheNearest(BankAccount bankAccount, Date date, double amountCashed, double amountSettled, boolean exactDate) throws ErrorException;
}
