/*
 * Persists income invoices and keeps the records derived from them in step with each change. After
 * every add, update or remove, the records already tied to the invoice id are deleted in the
 * accounting entry, NcsEntry, invoice detail and VAT journal services. They are then rebuilt from
 * the saved income, and budgets are refreshed. cash and rejected change one expiry and persist
 * through update, which triggers that rebuild. verify calls init to recompute amounts and the
 * repetition count, then checks that details and expiries balance against the invoice amount.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.AccountingEntryTools;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.income.IncomeDetail;
import com.galmelia.home.entity.income.IncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.invoicedetail.InvoiceDetail;
import com.galmelia.home.entity.journalvat.JournalVat;
import com.galmelia.home.entity.journalvat.model.VatDateType;
import com.galmelia.home.entity.journalvat.model.VatPartType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.service.accountingentry.AccountingEntryFactory;
import com.galmelia.home.service.bankaccount.BankAccountFactory;
import com.galmelia.home.service.budget.BudgetFactory;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.galmelia.home.service.invoicedetail.InvoiceDetailFactory;
import com.galmelia.home.service.journalvat.JournalVatFactory;
import com.galmelia.home.service.journalvat.JournalVatTools;
import com.galmelia.home.service.ncsentry.NcsEntryFactory;
import com.galmelia.home.service.profile.ProfileFactory;
import com.galmelia.home.service.tools.CalculVatType;
import com.galmelia.home.service.tools.ToolsHomeServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service for Income built on AbstractPersistService. Its add, update and remove overrides also
 * regenerate dependent records. Several methods pick their amounts by the edition returned from
 * GalmeliaFactory.
 */
public class IncomeServiceImpl extends AbstractPersistService<Income> implements IncomeService {

	public IncomeServiceImpl() {
		super(Income.class);
	}

	/**
	 * Marks expiry idExpirie of invoice idInvoice as cashed on date. A TO_CASHED expiry becomes
	 * CASHED. A POSTPONED expiry keeps its state and only gets its cashed flag set. Any other
	 * state only receives the date. Nothing happens if an argument is null, or if the invoice or
	 * its expiry list is missing.
	 */
	@Override
	public void cash(Date date, Long idInvoice, Long idExpirie, boolean reconciliationCheck) throws ErrorException {
		if (date != null && idInvoice != null && idExpirie != null) {
			Income income = get(idInvoice);
			if (income != null && income.getIncomeExpiries() != null) {
				for (IncomeExpirie incomeExpirie : income.getIncomeExpiries()) {
					if (incomeExpirie != null && incomeExpirie.getId() != null && incomeExpirie.getId().equals(idExpirie) && incomeExpirie.getPaymentState() != null) {
						switch (incomeExpirie.getPaymentState()) {
							case TO_CASHED:
								incomeExpirie.setPaymentState(IncomePaymentStateType.CASHED);
								break;
							case POSTPONED:
								incomeExpirie.setCashed(true);
								break;
							default:
								break;
						}
						incomeExpirie.setDateCashed(date);
						// In these four editions the due date is moved to the cash date, so later
						// code that reads dateExpirie sees the payment day. That includes the
						// processAccountingEntry call. Other editions keep the original due date.
						switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
							case HOME_EDITION:
							case AE_EDITION:
							case AS_EDITION:
							case SARL_EDITION:
								incomeExpirie.setDateExpirie(date);
								break;
							default:
								break;
						}
						// Only on request is the expiry flagged RECONCILE; otherwise its existing
						// reconciliation type is left as it was.
						if (reconciliationCheck) {
							incomeExpirie.setReconciliationType(ReconciliationType.RECONCILE);
						}
					}
				}
				// Runs even when no expiry matched idExpirie, so every derived record of the
				// invoice is still cleared and rebuilt.
				update(income);
			}
		}
	}

	/**
	 * Stores the rejection date on the matching expiry, but only if that expiry is already flagged
	 * rejected; this method never sets the flag. Persisting through update then lets
	 * addAccountingEntrys date the counter entry for a rejected cashed expiry.
	 */
	@Override
	public void rejected(Date date, Long idInvoice, Long idExpirie, boolean reconciliationCheck) throws ErrorException {
		if (date != null && idInvoice != null && idExpirie != null) {
			Income income = get(idInvoice);
			if (income != null && income.getIncomeExpiries() != null) {
				for (IncomeExpirie incomeExpirie : income.getIncomeExpiries()) {
					if (incomeExpirie != null && incomeExpirie.getId() != null && incomeExpirie.getId().equals(idExpirie) && incomeExpirie.getPaymentState() != null && incomeExpirie.isRejected()) {
						incomeExpirie.setDateRejected(date);
						if (reconciliationCheck) {
							incomeExpirie.setReconciliationType(ReconciliationType.RECONCILE);
						}
					}
				}
				update(income);
			}
		}
	}

	/**
	 * Creates nbRepetition copies of the reference income and adds each one. The copy for i = 1,
	 * 2, 3 is shifted by i frequency steps through ToolsCommon.getDate. Copies are collected in a
	 * list first and added only after the loop.
	 */
	@Override
	protected void repetition(Income incomeRef) throws ErrorException {
		List<Income> incomes = new ArrayList<Income>();
		if (incomeRef.getRepetition() != null) {
			// Skips when the count is zero or the frequency is NO_REPETITON or EMPTY; the count
			// comes from init.
			if (incomeRef != null && incomeRef.getRepetition().getNbRepetition() > 0 && incomeRef.getRepetition().getFrequencyType() != null && !incomeRef.getRepetition().getFrequencyType().equals(FrequencyType.NO_REPETITON) && !incomeRef.getRepetition().getFrequencyType().equals(FrequencyType.EMPTY)) {
				for (int i = 1; i <= incomeRef.getRepetition().getNbRepetition(); i++) {
					Income income = incomeRef.cloneDeep();
					// The shift is applied to the clone's dateIncome, which cloneDeep took from
					// the reference. Each copy is therefore offset from the reference date, not
					// from the previous copy.
					income.setDateIncome(ToolsCommon.getInstance().getDate(incomeRef.getRepetition().getFrequencyType(), income.getDateIncome(), i));
					// The copy does not carry the reference's repetition settings.
					income.setRepetition(new Repetition());
					// each repeated income starts with fresh, uncashed expiries
					if (income.getIncomeExpiries() != null && !income.getIncomeExpiries().isEmpty()) {
						for (IncomeExpirie incomeExpirie : income.getIncomeExpiries()) {
							if (incomeExpirie != null) {
								// Due dates are shifted by the same i steps, using the reference's
								// frequency.
								incomeExpirie.setDateExpirie(ToolsCommon.getInstance().getDate(incomeRef.getRepetition().getFrequencyType(), incomeExpirie.getDateExpirie(), i));
								incomeExpirie.setCanceled(false);
								incomeExpirie.setCashed(false);
								incomeExpirie.setDateCashed(null);
								incomeExpirie.setDatePostponed(null);
								incomeExpirie.setDateRejected(null);
								incomeExpirie.setDoubtful(false);
								incomeExpirie.setUnpaid(false);
								incomeExpirie.setPostponed(false);
								incomeExpirie.setRejected(false);
								incomeExpirie.setPaymentState(IncomePaymentStateType.TO_CASHED);
								incomeExpirie.setReconciliationType(ReconciliationType.EMPTY);
							}
						}
					}
					incomes.add(income);
				}
			}
			// Each copy goes through add, so each gets its own accounting, NcsEntry, invoice
			// detail and VAT records and its own budget refresh.
			if (!incomes.isEmpty()) {
				for (Income incomeClone : incomes) {
					add(incomeClone);
				}
			}
		}
	}

	/**
	 * Runs init first, then adds balance errors to the base class's errors. In SARL_EDITION both
	 * balances start from amountTTC, and details subtract their rounded amountTotalTTC. Other
	 * editions start from amount and subtract each detail amount. Example: amount 100, details 60
	 * and 40, and expiries 50, 50 plus a rejected 30 leave both balances at 0, so no balance
	 * error.
	 */
	public List<MessageKey> verify(Income entity) throws ErrorException {
		init(entity);
		List<MessageKey> listError = super.verify(entity);
		double balanceExpirie = 0;
		double balanceDetail = 0;
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION:
				balanceExpirie = entity.getAmountTTC();
				balanceDetail = entity.getAmountTTC();
				if (entity.getIncomeDetails() != null && !entity.getIncomeDetails().isEmpty()) {
					for (IncomeDetail incomeDetail : entity.getIncomeDetails()) {
						if (incomeDetail != null) {
							balanceDetail -= ToolsCommon.getInstance().round(incomeDetail.getAmountTotalTTC(), 2);
						}
					}
				}
				break;
			default:
				balanceExpirie = entity.getAmount();
				balanceDetail = entity.getAmount();
				if (entity.getIncomeDetails() != null && !entity.getIncomeDetails().isEmpty()) {
					for (IncomeDetail incomeDetail : entity.getIncomeDetails()) {
						if (incomeDetail != null) {
							balanceDetail -= incomeDetail.getAmount();
						}
					}
				}
				break;
		}
		if (entity.getIncomeExpiries() != null && !entity.getIncomeExpiries().isEmpty()) {
			for (IncomeExpirie incomeExpirie : entity.getIncomeExpiries()) {
				if (incomeExpirie != null) {
					// Rejected expiries are not counted toward the expiry balance.
					if (!incomeExpirie.isRejected()) {
						balanceExpirie -= incomeExpirie.getAmount();
					}
				}
			}
		}
		// Only a null list is reported here; an empty list passes this check. With no details,
		// though, the detail balance equals the full amount, so any non-zero amount still fails
		// the balance check.
		if (entity.getIncomeDetails() == null) {
			listError.add(new MessageKey("error.income.details.null"));
		}
		if (entity.getIncomeExpiries() == null) {
			listError.add(new MessageKey("error.income.expiries.null"));
		}
		// Rounding to two decimals absorbs floating-point residue: 100 - 33.33 - 33.33 - 33.34 may
		// leave a tiny remainder, which rounds to 0.
		if (ToolsCommon.getInstance().round((Double) balanceExpirie, 2) != 0) {
			listError.add(new MessageKey("error.balance.expiries"));
		}
		if (ToolsCommon.getInstance().round((Double) balanceDetail, 2) != 0) {
			listError.add(new MessageKey("error.balance.details"));
		}
		return listError;
	}

	protected boolean testLimitedVersion() {
		return true;
	}

	/**
	 * Normalizes an income before verification. It inits each detail and sums the detail amounts,
	 * inits each expiry, and recomputes the repetition count. In SARL_EDITION the detail sum
	 * becomes the invoice amount, so details of 80 and 20 give 100. A sum that rounds to zero
	 * falls back to amountTTC.
	 */
	public void init(Income entity) {
		super.init(entity);
		if (entity != null) {
			double balance = 0;
			if (entity.getIncomeDetails() != null && !entity.getIncomeDetails().isEmpty()) {
				for (IncomeDetail incomeDetail : entity.getIncomeDetails()) {
					// Detail init runs before the amount is read, so the sum sees whatever init
					// sets on the detail.
					IncomeFactory.getIncomeDetailService().init(incomeDetail);
					balance += incomeDetail.getAmount();
				}
			}
			switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
				case SARL_EDITION:
					if(ToolsCommon.getInstance().round((Double) balance, 2) != 0) {
						entity.setAmount(balance);
					} else {
						entity.setAmount(entity.getAmountTTC());
					}
					break;
				default:
					break;
			}
			if (entity.getIncomeExpiries() != null && !entity.getIncomeExpiries().isEmpty()) {
				for (IncomeExpirie incomeExpirie : entity.getIncomeExpiries()) {
					IncomeFactory.getIncomeExpirieService().init(incomeExpirie);
				}
			}
			// nbRepetition is recomputed from dateIncome to dateRepetition only when an end date
			// and a real frequency are set. Otherwise the stored count is kept, and repetition()
			// uses that.
			if (entity.getRepetition() != null && entity.getRepetition().getDateRepetition() != null && entity.getRepetition().getFrequencyType() != null && !entity.getRepetition().getFrequencyType().equals(FrequencyType.NO_REPETITON) && !entity.getRepetition().getFrequencyType().equals(FrequencyType.EMPTY)) {
				entity.getRepetition().setNbRepetition(ToolsCommon.getInstance().getNbRepetition(entity.getRepetition().getFrequencyType(), entity.getDateIncome(), entity.getRepetition().getDateRepetition()));
			}
		}
	}

	/**
	 * Saves the income, then deletes the records already tied to its id in the four dependent
	 * services before building new ones, so repeated saves do not duplicate them. The rebuild uses
	 * the persisted result rather than the argument, and happens only when the result holds an
	 * Income.
	 */
	@Override
	public Result add(Income entity) throws ErrorException {
		Result result = super.add(entity);
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		InvoiceDetailFactory.getInvoiceDetailService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		if (result != null && result.getResult() instanceof Income) {
			// Accounting entries come first, and that step ends by updating bank balances.
			// NcsEntry records, invoice details and the VAT journal follow, then budgets for the
			// saved details and date.
			addAccountingEntrys((Income) result.getResult());
			addNcsEntrys((Income) result.getResult());
			addInvoiceDetail((Income) result.getResult());
			addJournalTva((Income) result.getResult());
			refreshBudget(((Income) result.getResult()).getIncomeDetails(), ((Income) result.getResult()).getDateIncome());
		}
		return result;
	}

	/**
	 * Captures the stored details and date before super.update replaces them. A missing stored
	 * version leaves both null, which refreshBudget ignores.
	 */
	@Override
	public Result update(Income entity) throws ErrorException {
		List<IncomeDetail> incomeDetailsOld = null;
		Date dateOld = null;
		if (entity != null) {
			Income old = get(entity.getId());
			if (old != null) {
				incomeDetailsOld = old.getIncomeDetails();
				dateOld = old.getDateIncome();
			}
		}
		// From here the flow mirrors add: clear the derived records, rebuild them from the saved
		// result, refresh budgets.
		Result result = super.update(entity);
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		InvoiceDetailFactory.getInvoiceDetailService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		if (result != null && result.getResult() instanceof Income) {
			addAccountingEntrys((Income) result.getResult());
			addNcsEntrys((Income) result.getResult());
			addInvoiceDetail((Income) result.getResult());
			addJournalTva((Income) result.getResult());
			refreshBudget(((Income) result.getResult()).getIncomeDetails(), ((Income) result.getResult()).getDateIncome());
			// budgets of the previous date and details must be refreshed too
			refreshBudget(incomeDetailsOld, dateOld);
		}
		return result;
	}

	/**
	 * Asks the budget service to refresh budgets at date for each detail's theme, nature, category
	 * and sub-category. It does nothing when the list or the date is null, and skips null details.
	 */
	private void refreshBudget(List<IncomeDetail> incomeDetails, Date date) throws ErrorException {
		if (incomeDetails != null && date != null) {
			for (IncomeDetail incomeDetail : incomeDetails) {
				if (incomeDetail != null) {
					BudgetFactory.getBudgetService().refreshBudgets(date, PartType.INCOME, incomeDetail.getTheme(), incomeDetail.getNature(), incomeDetail.getCategory(), incomeDetail.getSubCategory());
				}
			}
		}
	}

	/**
	 * Reloads the stored income first, so the budget refresh uses the persisted details and date
	 * rather than the caller's copy. Derived records are removed by invoice id. Bank balances are
	 * then recomputed because accounting entries were deleted, and budgets are refreshed last.
	 */
	@Override
	public void remove(Income entity) throws ErrorException {
		entity = get(entity.getId());
		super.remove(entity);
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		InvoiceDetailFactory.getInvoiceDetailService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(entity.getId(), PartType.INCOME);
		BankAccountFactory.getBankAccountService().updateBalances();
		refreshBudget(entity.getIncomeDetails(), entity.getDateIncome());
	}

	/**
	 * Builds accounting entries for expiries that have a payment state, a due date and a bank
	 * account; others are skipped. The invoice must have a tier. TO_CASHED, POSTPONED and CASHED
	 * expiries yield a credit entry, and rejected cashed ones also yield a debit counter entry.
	 * Bank balances are recomputed at the end even if nothing was added.
	 */
	private void addAccountingEntrys(Income invoice) throws ErrorException {
		if (invoice != null && invoice.getTier() != null && invoice.getIncomeExpiries() != null) {
			for (IncomeExpirie incomeExpirie : invoice.getIncomeExpiries()) {
				if (incomeExpirie != null && incomeExpirie.getPaymentState() != null && incomeExpirie.getDateExpirie() != null && incomeExpirie.getBankAccount() != null) {
					AccountingEntry accountingEntry = new AccountingEntry();
					accountingEntry.setBankAccount(incomeExpirie.getBankAccount());
					accountingEntry.setPartType(PartType.INCOME);
					accountingEntry.setRefundType(invoice.getRefundType());
					accountingEntry.setIdInvoice(invoice.getId());
					accountingEntry.setIdExpirie(incomeExpirie.getId());
					// Receives the expiry due date, which cash() may already have moved to the
					// cash date in some editions.
					AccountingEntryTools.getInstance().processAccountingEntry(incomeExpirie.getDateExpirie(), ProfileFactory.getProfileService().getProfile(), accountingEntry, PartType.INCOME, invoice.getRefundType());
					// An expiry with no reconciliation type, or with EMPTY, gives NO_RECONCILE on
					// the entry.
					if (incomeExpirie.getReconciliationType() != null && !incomeExpirie.getReconciliationType().equals(ReconciliationType.EMPTY)) {
						accountingEntry.setReconciliationType(incomeExpirie.getReconciliationType());
					} else {
						accountingEntry.setReconciliationType(ReconciliationType.NO_RECONCILE);
					}
					if (invoice.getTier().getAddress() != null) {
						accountingEntry.setTiers(invoice.getTier().getTierName());
					}
					if (invoice.getTier() != null && invoice.getTier().getId() != null) {
						accountingEntry.setIdTiers(invoice.getTier().getId());
					}
					accountingEntry.setNumberInvoice(invoice.getNumberInvoice());
					if (incomeExpirie.getPaymentState() != null && incomeExpirie.getPaymentState().getPaymentStateType() != null) {
						accountingEntry.setPaymentStateType(incomeExpirie.getPaymentState().getPaymentStateType());
					}
					if (incomeExpirie.getPaymentMode() != null && incomeExpirie.getPaymentMode().getPaymentModeType() != null) {
						accountingEntry.setPaymentModeType(incomeExpirie.getPaymentMode().getPaymentModeType());
					}
					if (invoice.getDateIncome() != null) {
						accountingEntry.setDateInvoice(invoice.getDateIncome());
					}
					// The state picks the entry date and the amount field. TO_CASHED uses the due
					// date and amountToCashed, and CASHED uses the cash date and amountCashed.
					// POSTPONED behaves like CASHED when its cashed flag is set; otherwise it uses
					// the postponed date and amountToCashed. Example: a CASHED expiry of 200,
					// later rejected, gives a 200 credit on the cash date and a 200 debit on the
					// rejection date.
					switch (incomeExpirie.getPaymentState()) {
						case TO_CASHED:
							accountingEntry.setDateAccountingEntry(incomeExpirie.getDateExpirie());
							accountingEntry.setAmountToCashed(incomeExpirie.getAmount());
							accountingEntry.setCredit(incomeExpirie.getAmount());
							AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
							break;
						case POSTPONED:
							if (incomeExpirie.isCashed()) {
								accountingEntry.setDateAccountingEntry(incomeExpirie.getDateCashed());
								accountingEntry.setAmountCashed(incomeExpirie.getAmount());
								accountingEntry.setCredit(incomeExpirie.getAmount());
								AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
								if (incomeExpirie.isRejected()) {
									// a rejected payment gets a counter entry on the rejection date
									accountingEntry = accountingEntry.cloneDeep();
									accountingEntry.setAmountCashed(0d);
									accountingEntry.setCredit(0d);
									accountingEntry.setDateAccountingEntry(incomeExpirie.getDateRejected());
									accountingEntry.setDebit(incomeExpirie.getAmount());
									accountingEntry.setAmountSettled(incomeExpirie.getAmount());
									AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
								}
							} else {
								accountingEntry.setDateAccountingEntry(incomeExpirie.getDatePostponed());
								accountingEntry.setAmountToCashed(incomeExpirie.getAmount());
								accountingEntry.setCredit(incomeExpirie.getAmount());
								AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
							}
							break;
						case CASHED:
							accountingEntry.setDateAccountingEntry(incomeExpirie.getDateCashed());
							accountingEntry.setAmountCashed(incomeExpirie.getAmount());
							accountingEntry.setCredit(incomeExpirie.getAmount());
							AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
							if (incomeExpirie.isRejected()) {
								// Working on a clone keeps the bank account, tier, invoice and
								// reconciliation fields of the credit entry, while credit and
								// amountCashed are reset to 0.
								accountingEntry = accountingEntry.cloneDeep();
								accountingEntry.setAmountCashed(0d);
								accountingEntry.setCredit(0d);
								accountingEntry.setDateAccountingEntry(incomeExpirie.getDateRejected());
								accountingEntry.setAmountSettled(incomeExpirie.getAmount());
								accountingEntry.setDebit(incomeExpirie.getAmount());
								AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
							}
							break;
						default:
							break;
					}
				}
			}
		}
		BankAccountFactory.getBankAccountService().updateBalances();
	}

	/**
	 * Creates NcsEntry records for each detail, all carrying the detail amount, VAT and invoice
	 * date. The deepest complete chain wins. A sub-category with category and nature gives three
	 * entries, a category with nature gives two, and a nature alone gives one. A detail that
	 * matches none of these gets no entry.
	 */
	private void addNcsEntrys(Income invoice) throws ErrorException {
		if (invoice != null && invoice.getIncomeDetails() != null) {
			for (IncomeDetail incomeDetail : invoice.getIncomeDetails()) {
				if (incomeDetail != null) {
					NcsEntry ncsEntry = new NcsEntry();
					ncsEntry.setPartType(PartType.INCOME);
					ncsEntry.setIdInvoice(invoice.getId());
					ncsEntry.setAmount(incomeDetail.getAmount());
					ncsEntry.setDateNcsEntry(invoice.getDateIncome());
					ncsEntry.setIdDetail(incomeDetail.getId());
					ncsEntry.setTier(invoice.getTier());
					ncsEntry.setRefundType(invoice.getRefundType());
					ncsEntry.setVat(incomeDetail.getVat());
					// one entry per level of the nature / category / sub-category hierarchy
					if (incomeDetail.getSubCategory() != null && incomeDetail.getSubCategory().getCategory() != null && incomeDetail.getSubCategory().getCategory().getNature() != null) {
						ncsEntry.setLocale(incomeDetail.getSubCategory().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.SUB_CATEGORY);
						ncsEntry.setIdNcs(incomeDetail.getSubCategory().getId());
						ncsEntry.setTheme(incomeDetail.getTheme());
						ncsEntry.setIdParent(incomeDetail.getSubCategory().getCategory().getId());
						ncsEntry.setSubCategory(incomeDetail.getSubCategory());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

						// Each level starts from a deep clone of the previous entry, so it keeps
						// the fields set before, including the sub-category stored at the first
						// level.
						ncsEntry = ncsEntry.cloneDeep();
						ncsEntry.setLocale(incomeDetail.getSubCategory().getCategory().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.CATEGORY);
						ncsEntry.setIdNcs(incomeDetail.getSubCategory().getCategory().getId());
						ncsEntry.setTheme(incomeDetail.getTheme());
						ncsEntry.setIdParent(incomeDetail.getSubCategory().getCategory().getNature().getId());
						// The stored category object is the detail's own category, while the ids
						// come from the sub-category's parent chain.
						ncsEntry.setCategory(incomeDetail.getCategory());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

						ncsEntry = ncsEntry.cloneDeep();
						ncsEntry.setLocale(incomeDetail.getSubCategory().getCategory().getNature().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
						ncsEntry.setIdNcs(incomeDetail.getSubCategory().getCategory().getNature().getId());
						ncsEntry.setTheme(incomeDetail.getTheme());
						// Nature is the top level, so it has no parent id.
						ncsEntry.setIdParent(null);
						ncsEntry.setNature(incomeDetail.getNature());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);
					} else if (incomeDetail.getCategory() != null && incomeDetail.getCategory().getNature() != null) {
						ncsEntry.setLocale(incomeDetail.getCategory().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.CATEGORY);
						ncsEntry.setIdNcs(incomeDetail.getCategory().getId());
						ncsEntry.setTheme(incomeDetail.getTheme());
						ncsEntry.setIdParent(incomeDetail.getCategory().getNature().getId());
						ncsEntry.setCategory(incomeDetail.getCategory());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

						ncsEntry = ncsEntry.cloneDeep();
						ncsEntry.setLocale(incomeDetail.getCategory().getNature().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
						ncsEntry.setIdNcs(incomeDetail.getCategory().getNature().getId());
						ncsEntry.setTheme(incomeDetail.getTheme());
						ncsEntry.setIdParent(null);
						ncsEntry.setNature(incomeDetail.getNature());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);
					} else if (incomeDetail.getNature() != null) {
						ncsEntry.setLocale(incomeDetail.getNature().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
						ncsEntry.setIdNcs(incomeDetail.getNature().getId());
						ncsEntry.setTheme(incomeDetail.getTheme());
						ncsEntry.setIdParent(null);
						ncsEntry.setNature(incomeDetail.getNature());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);
					}
				}
			}
		}
	}

	/**
	 * Writes one InvoiceDetail per non-null income detail. The detail amount is the credit, the
	 * invoice amount is stored alongside it, and tier, number, classification and VAT type are
	 * copied.
	 */
	private void addInvoiceDetail(Income invoice) throws ErrorException {
		if (invoice != null && invoice.getIncomeDetails() != null) {
			for (IncomeDetail incomeDetail : invoice.getIncomeDetails()) {
				if (incomeDetail != null) {
					InvoiceDetail invoiceDetail = new InvoiceDetail();
					invoiceDetail.setPartType(PartType.INCOME);
					invoiceDetail.setIdInvoice(invoice.getId());
					invoiceDetail.setAmountInvoice(invoice.getAmount());
					invoiceDetail.setCredit(incomeDetail.getAmount());
					invoiceDetail.setDateInvoice(invoice.getDateIncome());
					invoiceDetail.setIdDetail(incomeDetail.getId());
					invoiceDetail.setTier(invoice.getTier());
					invoiceDetail.setRefundType(invoice.getRefundType());
					invoiceDetail.setNumberInvoice(invoice.getNumberInvoice());
					invoiceDetail.setTheme(incomeDetail.getTheme());
					invoiceDetail.setSubCategory(incomeDetail.getSubCategory());
					invoiceDetail.setCategory(incomeDetail.getCategory());
					invoiceDetail.setNature(incomeDetail.getNature());
					invoiceDetail.setVatType(incomeDetail.getVatType());
					InvoiceDetailFactory.getInvoiceDetailService().add(invoiceDetail);
				}
			}
		}
	}

	/**
	 * Writes VAT journal lines in one of two modes, chosen by isVatCollectedDateInvoice. In both
	 * modes details without a VAT, or with a zero rate, produce nothing.
	 */
	private void addJournalTva(Income invoice) throws ErrorException {
		if (invoice.isVatCollectedDateInvoice()) {
			// VAT collected at invoice date: one journal line per detail
			if (invoice != null && invoice.getIncomeDetails() != null) {
				for (IncomeDetail incomeDetail : invoice.getIncomeDetails()) {
					if (incomeDetail != null && incomeDetail.getVat() != null && incomeDetail.getVat().getRate() != 0) {
						JournalVat journalVat = new JournalVat();
						journalVat.setAmountInvoiceHt(invoice.getAmount());
						journalVat.setCategory(incomeDetail.getCategory());
						journalVat.setCredit(incomeDetail.getAmount());
						journalVat.setDebit(0d);
						journalVat.setDateVat(invoice.getDateIncome());
						journalVat.setIdInvoice(invoice.getId());
						journalVat.setNature(incomeDetail.getNature());
						journalVat.setNumberInvoice(invoice.getNumberInvoice());
						journalVat.setPartType(PartType.INCOME);
						if (invoice.getRefundType() != null) {
							// INCOME_EXPENDITURE and TAXE map to their refund parts; any other
							// refund type, or none, maps to INVOICE.
							switch (invoice.getRefundType()) {
								case INCOME_EXPENDITURE:
									journalVat.setVatPartType(VatPartType.REFUND_EXPENDITURE);
									break;
								case TAXE:
									journalVat.setVatPartType(VatPartType.REFUND_TAXE);
									break;
								default:
									journalVat.setVatPartType(VatPartType.INVOICE);
									break;
							}
						} else {
							journalVat.setVatPartType(VatPartType.INVOICE);
						}
						journalVat.setSubCategory(incomeDetail.getSubCategory());
						journalVat.setTheme(incomeDetail.getTheme());
						journalVat.setTier(invoice.getTier());
						journalVat.setVat(incomeDetail.getVat());
						journalVat.setVatDateType(VatDateType.INVOICE);
						// Receives the detail's TTC and HT amounts, the localization and the VAT
						// type; the amount fields it fills are defined by JournalVatTools.
						JournalVatTools.getInstance().processamoutJournalVat(journalVat, PartType.INCOME, invoice.getRefundType(), invoice.getVatLocalizationType(), incomeDetail.getVatType(), incomeDetail.getAmountTotalTTC(), incomeDetail.getAmount());
						JournalVatFactory.getJournalVatService().add(journalVat);
					}
				}
			}
		} else {
			// VAT collected at cash date: cashed amounts are split by VAT share
			Map<CalculVatType, Double> listVatType = new HashMap<CalculVatType, Double>();
			if (invoice != null && invoice.getIncomeDetails() != null) {
				for (IncomeDetail incomeDetail : invoice.getIncomeDetails()) {
					if (incomeDetail != null && incomeDetail.getVat() != null && incomeDetail.getVat().getRate() != 0) {
						CalculVatType calculVatType = new CalculVatType(incomeDetail.getVatType(), incomeDetail.getVat());
						if (listVatType.containsKey(calculVatType)) {
							Double dTmp = listVatType.get(calculVatType);
							listVatType.put(calculVatType, dTmp + incomeDetail.getAmountTotalTTC());
						} else {
							listVatType.put(calculVatType, incomeDetail.getAmountTotalTTC());
						}
					}
				}
			}
			// getListPourcentVat turns the grouped totals into shares of the invoice amountTTC.
			// Each value is then read as a percentage and divided by 100 below.
			Map<CalculVatType, Double> listPourcentVat = ToolsHomeServer.getInstance().getListPourcentVat(listVatType, invoice.getAmountTTC());
			if (listPourcentVat != null && !listPourcentVat.isEmpty()) {
				if (invoice != null && invoice.getIncomeExpiries() != null) {
					for (IncomeExpirie incomeExpirie : invoice.getIncomeExpiries()) {
						// Only expiries whose cashed flag is set produce lines, and each line is
						// dated on the cash date. Each such expiry yields one line per VAT group.
						if (incomeExpirie != null && incomeExpirie.isCashed()) {
							for (Map.Entry<CalculVatType, Double> entry : listPourcentVat.entrySet()) {
								CalculVatType calculVatType = entry.getKey();
								if (entry != null && entry.getValue() != null && entry.getKey() != null && calculVatType != null && calculVatType.getVat() != null && calculVatType.getVatType() != null) {
									// Example: amountCashed 120 with a 50 percent share gives a
									// TTC of 60.00. At a rate of 20 the HT is 60 / 1.2 = 50.00,
									// which becomes the credit.
									double newAmountTTC = ToolsCommon.getInstance().round(incomeExpirie.getAmountCashed() * entry.getValue() / 100, 2);
									double newAmountHt = ToolsCommon.getInstance().round(newAmountTTC / (1d + (calculVatType.getVat().getRate() / 100d)), 2);
									JournalVat journalVat = new JournalVat();
									journalVat.setAmountInvoiceHt(invoice.getAmount());
									journalVat.setDebit(0d);
									journalVat.setCredit(newAmountHt);
									journalVat.setDateVat(incomeExpirie.getDateCashed());
									journalVat.setIdInvoice(invoice.getId());
									journalVat.setNumberInvoice(invoice.getNumberInvoice());
									journalVat.setPartType(PartType.INCOME);
									journalVat.setVatPartType(VatPartType.INVOICE);
									if (invoice.getRefundType() != null) {
										switch (invoice.getRefundType()) {
											case INCOME_EXPENDITURE:
												journalVat.setVatPartType(VatPartType.REFUND_EXPENDITURE);
												break;
											case TAXE:
												journalVat.setVatPartType(VatPartType.REFUND_TAXE);
												break;
											default:
												journalVat.setVatPartType(VatPartType.INVOICE);
												break;
										}
									} else {
										journalVat.setVatPartType(VatPartType.INVOICE);
									}
									journalVat.setTier(invoice.getTier());
									journalVat.setVat(calculVatType.getVat());
									journalVat.setVatDateType(VatDateType.CASHED);
									JournalVatTools.getInstance().processamoutJournalVat(journalVat, PartType.INCOME, invoice.getRefundType(), invoice.getVatLocalizationType(), calculVatType.getVatType(), newAmountTTC, newAmountHt);
									JournalVatFactory.getJournalVatService().add(journalVat);
								}
							}
						}
					}
				}
			}
		}
	}
}
