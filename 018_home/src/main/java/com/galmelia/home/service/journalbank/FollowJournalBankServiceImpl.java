/*
 * Bank journal follow-up service built on AbstractFollowService over FollowJournalBank rows and
 * AccountingEntry entities. It creates blank entries, persists them through the accounting entry
 * service, and reads rows through the factory's DAO.
 */
package com.galmelia.home.service.journalbank;

import com.galmelia.ae.entity.journalbank.FollowJournalBank;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.service.accountingentry.AccountingEntryFactory;

public class FollowJournalBankServiceImpl	extends
		AbstractFollowService<FollowJournalBank, AccountingEntry> implements 
		FollowJournalBankService {

	/**
	 * Package-private, so instances come only from classes in this package, such as
	 * JournalBankFactory.
	 */
	FollowJournalBankServiceImpl() {
	}

	@Override
	public AccountingEntry getInstance() {
		return new AccountingEntry();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PersistService<AccountingEntry> getPersistService() {
		return (PersistService) AccountingEntryFactory.getAccountingEntryService();
	}

	public FollowDao<FollowJournalBank> getFollowDao() {
		return JournalBankFactory.getFollowJournalBankDao();
	}
}
