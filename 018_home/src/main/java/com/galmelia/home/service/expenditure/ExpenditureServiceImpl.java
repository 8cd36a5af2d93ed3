/*
 * Saves expenditure invoices and keeps the records derived from them in step. add, update and
 * remove each first delete the accounting entries, NCS entries, invoice details and VAT journal
 * lines filed under the invoice id and PartType.EXPENDITURE. add and update then rebuild those
 * records from the saved expenditure and refresh the budgets. settle and rejected change one
 * expiry of a stored expenditure and then call update, so the derived records follow the new
 * payment state. verify calls init first, which recomputes amounts and the repetition count, and
 * then checks that expiries and details balance against the invoice amount. The edition type
 * returned by the galmelia service decides which amounts are used.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.AccountingEntryTools;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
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
 * Expenditure service built on AbstractPersistService. It overrides the save, delete, init, verify
 * and repetition hooks so that any change to an expenditure also rewrites the records that other
 * services derive from it.
 */
public class ExpenditureServiceImpl extends AbstractPersistService<Expenditure>
		implements ExpenditureService {

    @SuppressWarnings("unchecked")
	public ExpenditureServiceImpl() {
		// Passing the entity class lets the generic base service load and store Expenditure rows.
		super(Expenditure.class);
	}

	/**
	 * Marks one expiry of a stored expenditure as paid on the given date. If any argument is null
	 * or the expenditure is not found, it does nothing and throws nothing. The derived records
	 * only change through the update call at the end.
	 */
	@Override
	public void settle(Date date, Long idInvoice, Long idExpirie, boolean reconciliationCheck) throws ErrorException {

		if (date != null && idInvoice != null && idExpirie != null) {

			Expenditure expenditure = get(idInvoice);
			if (expenditure != null && expenditure.getExpenditureExpiries() != null) {

				// The loop does not stop at the first match, so every expiry carrying idExpirie is
				// changed.
				for (ExpenditureExpirie expenditureExpirie : expenditure.getExpenditureExpiries()) {

					if (expenditureExpirie != null && expenditureExpirie.getId() != null && expenditureExpirie.getId().equals(idExpirie)
							&& expenditureExpirie.getPaymentState() != null) {

						// TO_SETTLE becomes SETTLED. POSTPONED keeps its state and only gets the
						// settled flag. addAccountingEntrys reads that flag to book the amount as
						// settled on dateSettled instead of as still due on datePostponed. Any
						// other state is left as it is.
						switch (expenditureExpirie.getPaymentState()) {
						case TO_SETTLE:
							expenditureExpirie.setPaymentState(ExpenditurePaymentStateType.SETTLED);
							break;
						case POSTPONED:
							expenditureExpirie.setSettled(true);
							break;
						default:
							break;
						}

						// dateSettled is written for every matching expiry with a non-null state,
						// including states the switch leaves unchanged.
						expenditureExpirie.setDateSettled(date);
                        // In these four editions the due date is moved to the payment date.
                        // addAccountingEntrys skips expiries with a null due date, so this keeps
                        // the expiry eligible and aligned with the payment. Other editions keep
                        // the original due date.
                        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                            case HOME_EDITION:
                            case AE_EDITION:
                            case AS_EDITION:
                            case SARL_EDITION:
                                expenditureExpirie.setDateExpirie(date);
                                break;
                            default:
                                break;
                        }

						// RECONCILE is copied onto the rebuilt accounting entry by
						// addAccountingEntrys. Without the check, the entry gets NO_RECONCILE when
						// the expiry's type is null or EMPTY.
						if (reconciliationCheck) {
							expenditureExpirie.setReconciliationType(ReconciliationType.RECONCILE);
						}
					}
				}
				
				// update runs even when no expiry matched, so all derived records are deleted and
				// rebuilt either way.
				update(expenditure);
			}
		}
	}

	/**
	 * Records the rejection date of an expiry whose rejected flag is already true. It does not set
	 * the flag itself. After update, addAccountingEntrys adds a credit entry for that expiry dated
	 * on this date.
	 */
	@Override
	public void rejected(Date date, Long idInvoice, Long idExpirie, boolean reconciliationCheck) throws ErrorException {

		if (date != null && idInvoice != null && idExpirie != null) {

			Expenditure expenditure = get(idInvoice);
			if (expenditure != null && expenditure.getExpenditureExpiries() != null) {

				for (ExpenditureExpirie expenditureExpirie : expenditure.getExpenditureExpiries()) {

					// Expiries without the rejected flag are skipped, so calling this on a normal
					// expiry only leads to the update call.
					if (expenditureExpirie != null && expenditureExpirie.getId() != null && expenditureExpirie.getId().equals(idExpirie)
							&& expenditureExpirie.getPaymentState() != null && expenditureExpirie.isRejected()) {

						expenditureExpirie.setDateRejected(date);

						if (reconciliationCheck) {
							expenditureExpirie.setReconciliationType(ReconciliationType.RECONCILE);
						}
					}
				}
				
				update(expenditure);
			}
		}
	}

	/**
	 * Turns a repeating expenditure into nbRepetition separate expenditures, one per period after
	 * the reference date. Each copy goes through add, so each gets its own accounting, NCS, detail
	 * and VAT records.
	 */
	@Override
	protected void repetition(Expenditure expenditureRef) throws ErrorException {
		List<Expenditure> expenditures = new ArrayList<>();
        if (expenditureRef.getRepetition() != null) {
            if (expenditureRef != null && expenditureRef.getRepetition().getNbRepetition() > 0 && expenditureRef.getRepetition().getFrequencyType() != null
                    && !expenditureRef.getRepetition().getFrequencyType().equals(FrequencyType.NO_REPETITON)
                    && !expenditureRef.getRepetition().getFrequencyType().equals(FrequencyType.EMPTY)) {

                // The offset i is counted from the reference date each time, not chained from the
                // previous copy. With a monthly frequency and nbRepetition 3, the copies fall 1, 2
                // and 3 periods after the original date.
                for (int i = 1; i <= expenditureRef.getRepetition().getNbRepetition(); i++) {
                    Expenditure expenditure = expenditureRef.cloneDeep();

                    expenditure.setDateExpenditure(ToolsCommon.getInstance().getDate(expenditureRef.getRepetition().getFrequencyType(), expenditure.getDateExpenditure(), i));
                    // The copy gets a fresh Repetition so it does not carry the reference's
                    // repetition settings.
                    expenditure.setRepetition(new Repetition());
                    if (expenditure.getExpenditureExpiries() != null && !expenditure.getExpenditureDetails().isEmpty()) {
                        for (ExpenditureExpirie expenditureExpirie : expenditure.getExpenditureExpiries()) {
                            if (expenditureExpirie != null) {
                                // Each due date moves by the same i periods as the expenditure
                                // date. Every payment flag and date is then cleared, so the copy
                                // starts as an unpaid TO_SETTLE expiry with no reconciliation.
                                expenditureExpirie.setDateExpirie(ToolsCommon.getInstance().getDate(expenditureRef.getRepetition().getFrequencyType(),
                                        expenditureExpirie.getDateExpirie(), i));
                                expenditureExpirie.setCanceled(false);
                                expenditureExpirie.setSettled(false);
                                expenditureExpirie.setDateSettled(null);
                                expenditureExpirie.setDatePostponed(null);
                                expenditureExpirie.setDateRejected(null);
                                expenditureExpirie.setDoubtful(false);
                                expenditureExpirie.setUnpaid(false);
                                expenditureExpirie.setPostponed(false);
                                expenditureExpirie.setRejected(false);
                                expenditureExpirie.setPaymentState(ExpenditurePaymentStateType.TO_SETTLE);
                                expenditureExpirie.setReconciliationType(ReconciliationType.EMPTY);
                            }
                        }
                    }
                    expenditures.add(expenditure);
                }
            }

            // All copies are built before any is saved, so a failure while cloning leaves nothing
            // half-added.
            if (!expenditures.isEmpty()) {
                for (Expenditure expenditureClone : expenditures) {
                    add(expenditureClone);
                }
            }
        }
	}

	/**
	 * Returns the base errors plus this class's balance errors. init runs first, so the checks see
	 * the amounts init recalculates.
	 */
	@Override
	public List<MessageKey> verify(Expenditure entity) throws ErrorException {
		init(entity);
		List<MessageKey> listError = super.verify(entity);

		double balance;
		double balanceDetail;
		// SARL compares detail TTC totals against amountTTC and rounds each detail to two decimals
		// before subtracting it. Other editions compare unrounded detail totals against amount.
		// Example (SARL): amountTTC 120 with details of 70.004 and 49.996 gives 120 − 70.00 −
		// 50.00 = 0.
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION: {
			balance = entity.getAmountTTC();
			balanceDetail = entity.getAmountTTC();

			if (entity.getExpenditureDetails() != null && !entity.getExpenditureDetails().isEmpty()) {
				for (ExpenditureDetail expenditureDetail : entity.getExpenditureDetails()) {
					if (expenditureDetail != null) {
						balanceDetail -= ToolsCommon.getInstance().round(expenditureDetail.getAmountTotalTTC(), 2);
					}
				}
			}
			break;
		}
		default: {
			balance = entity.getAmount();
			balanceDetail = entity.getAmount();

			if (entity.getExpenditureDetails() != null && !entity.getExpenditureDetails().isEmpty()) {
				for (ExpenditureDetail expenditureDetail : entity.getExpenditureDetails()) {
					if (expenditureDetail != null) {
						balanceDetail -= expenditureDetail.getAmountTotal();
					}
				}
			}
			break;
		}
		}// end switch

		// Rejected expiries do not count toward the paid total. Example: amount 100 with expiries
		// 50 and 50, one of them rejected, leaves a balance of 50 and raises
		// error.balance.expiries.
		if (entity.getExpenditureExpiries() != null && !entity.getExpenditureExpiries().isEmpty()) {
			for (ExpenditureExpirie expenditureExpirie : entity.getExpenditureExpiries()) {
				if (expenditureExpirie != null && !expenditureExpirie.isRejected()) {
					balance -= expenditureExpirie.getAmount();
				}
			}
		}

		// A null list is reported here, and the balance it feeds still starts from the full
		// amount. So a non-zero invoice with null details also gets error.balance.details.
		if (entity.getExpenditureDetails() == null) {
			listError.add(new MessageKey("error.expenditure.details.null"));
		}

		if (entity.getExpenditureExpiries() == null) {
			listError.add(new MessageKey("error.expenditure.expiries.null"));
		}

		// Rounding to two decimals absorbs floating-point residue from the repeated subtractions,
		// so only cent-level differences are reported.
		if (ToolsCommon.getInstance().round(Double.valueOf(balance), Integer.valueOf(2)) != 0) {
			listError.add(new MessageKey("error.balance.expiries"));
		}

		if (ToolsCommon.getInstance().round(Double.valueOf(balanceDetail), Integer.valueOf(2)) != 0) {
			listError.add(new MessageKey("error.balance.details"));
		}
		return listError;
	}

	/**
	 * Returns true for this service in every case.
	 */
	protected boolean testLimitedVersion() {
		return true;
	}

	@Override
	public void init(Expenditure entity) {
		super.init(entity);

		if (entity != null) {

			double balance = 0d;
			if (entity.getExpenditureDetails() != null
					&& !entity.getExpenditureDetails().isEmpty()) {
				for (ExpenditureDetail expenditureDetail : entity
						.getExpenditureDetails()) {

					// The detail is initialised before its amount is read, so the sum uses the
					// values the detail service recomputes.
					ExpenditureFactory.getExpenditureDetailService().init(
							expenditureDetail);

					balance += expenditureDetail.getAmount();
				}
			}

			// In SARL, amount becomes the sum of the detail amounts when that sum rounds to
			// something other than zero, and otherwise falls back to amountTTC. Example: details
			// of 50 and 30 set amount to 80, and no details set amount to amountTTC. Other
			// editions keep the amount as entered.
			switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION: {
				if (ToolsCommon.getInstance().round(
						Double.valueOf(balance), Integer.valueOf(2)) != 0d) {
					entity.setAmount(balance);
				} else {
					entity.setAmount(entity.getAmountTTC());
				}
				break;
			}
			default:
				break;
			}

			// nbRepetition is only recomputed when an end date and a real frequency are set. It is
			// counted from dateExpenditure to dateRepetition, and repetition later uses it as the
			// number of copies. Otherwise the stored count is kept.
			if (entity.getRepetition() != null
					&& entity.getRepetition().getDateRepetition() != null
					&& entity.getRepetition().getFrequencyType() != null
					&& !entity.getRepetition().getFrequencyType()
							.equals(FrequencyType.NO_REPETITON)
					&& !entity.getRepetition().getFrequencyType()
							.equals(FrequencyType.EMPTY)) {

				entity.getRepetition()
						.setNbRepetition(
								ToolsCommon.getInstance().getNbRepetition(
										entity.getRepetition()
												.getFrequencyType(),
										entity.getDateExpenditure(),
										entity.getRepetition()
												.getDateRepetition()));
			}

			if (entity.getExpenditureExpiries() != null
					&& !entity.getExpenditureExpiries().isEmpty()) {
				for (ExpenditureExpirie expenditureExpirie : entity
						.getExpenditureExpiries()) {

					ExpenditureFactory.getExpenditureExpirieService().init(
							expenditureExpirie);
				}
			}

		}
	}

	/**
	 * The base add runs first. Records derived for this id are then deleted, so that rebuilding
	 * cannot duplicate leftovers. The rebuild and the budget refresh use the saved result and are
	 * skipped when the result does not hold an Expenditure.
	 */
	@Override
	public Result add(Expenditure entity) throws ErrorException {
		Result result = super.add(entity);

		AccountingEntryFactory.getAccountingEntryService()
				.removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
		InvoiceDetailFactory.getInvoiceDetailService()
				.removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
        JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);

		if (result != null && result.getResult() instanceof Expenditure) {
			addAccountingEntrys((Expenditure) result.getResult());
			addNcsEntrys((Expenditure) result.getResult());
			addInvoiceDetail((Expenditure) result.getResult());
			addJournalTva((Expenditure) result.getResult());

			refreshBudget(((Expenditure) result.getResult()).getExpenditureDetails(),
					((Expenditure) result.getResult()).getDateExpenditure());
		}

		return result;
	}

	@Override
	public Result update(Expenditure entity) throws ErrorException {

		// The stored version is read before saving so its details and date can be used afterwards.
		List<ExpenditureDetail> expenditureDetailsOld = null;
		Date dateOld = null;

		if (entity != null) {
			Expenditure old = get(entity.getId());
			if (old != null) {
				expenditureDetailsOld = old.getExpenditureDetails();
				dateOld = old.getDateExpenditure();
			}
		}

		// After saving, all derived records for the id are deleted and rebuilt from the saved
		// result, in the same order as add.
		Result result = super.update(entity);

		AccountingEntryFactory.getAccountingEntryService()
				.removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
		InvoiceDetailFactory.getInvoiceDetailService()
				.removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
        JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);

		if (result != null && result.getResult() instanceof Expenditure) {
			addAccountingEntrys((Expenditure) result.getResult());
			addNcsEntrys((Expenditure) result.getResult());
			addInvoiceDetail((Expenditure) result.getResult());
			addJournalTva((Expenditure) result.getResult());

			refreshBudget(((Expenditure) result.getResult()).getExpenditureDetails(),
					((Expenditure) result.getResult()).getDateExpenditure());

			// Budgets are refreshed for the old details and date as well as the new ones. If a
			// detail moves to another category or the date changes, the budget that lost the
			// amount is recomputed too.
			refreshBudget(expenditureDetailsOld,dateOld);
		}

		return result;
	}

	/**
	 * Calls refreshBudgets once per non-null detail, with that detail's theme, nature, category
	 * and sub-category at the given date. Details that share a classification trigger repeated
	 * refreshes. Nothing happens when the list or the date is null.
	 */
	private void refreshBudget(List<ExpenditureDetail> expenditureDetails, Date date) throws ErrorException {
		if (expenditureDetails != null && date != null) {
			for (ExpenditureDetail expenditureDetail : expenditureDetails) {

				if (expenditureDetail != null) {
					BudgetFactory.getBudgetService().refreshBudgets(date, PartType.EXPENDITURE,
							expenditureDetail.getTheme(), expenditureDetail.getNature(),
							expenditureDetail.getCategory(), expenditureDetail.getSubCategory());
				}

			}
		}
	}

	@Override
	public void remove(Expenditure entity) throws ErrorException {
		// The entity is reloaded so that the deletion, the cleanup and the budget refresh all use
		// the stored details and date, not the caller's copy.
		entity = get(entity.getId());
		super.remove(entity);

		AccountingEntryFactory.getAccountingEntryService()
				.removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
		InvoiceDetailFactory.getInvoiceDetailService()
				.removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);
        JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(entity.getId(), PartType.EXPENDITURE);

		// Bank balances are recomputed after the accounting entries are removed, so the deleted
		// payments stop counting.
		BankAccountFactory.getBankAccountService().updateBalances();

		refreshBudget(entity.getExpenditureDetails(), entity.getDateExpenditure());
	}

	/**
	 * Builds accounting entries for each expiry that has a payment state, a due date and a bank
	 * account, provided the invoice has a tier. It ends with one balance update for all bank
	 * accounts.
	 */
	private void addAccountingEntrys(Expenditure invoice) throws ErrorException {

		if (invoice != null && invoice.getExpenditureExpiries() != null && invoice.getTier() != null) {

			for (ExpenditureExpirie expenditureExpirie : invoice
					.getExpenditureExpiries()) {
				if (expenditureExpirie != null
						&& expenditureExpirie.getPaymentState() != null
						&& expenditureExpirie.getDateExpirie() != null
						&& expenditureExpirie.getBankAccount() != null) {
					AccountingEntry accountingEntry = new AccountingEntry();
					accountingEntry.setBankAccount(expenditureExpirie
							.getBankAccount());
					accountingEntry.setPartType(PartType.EXPENDITURE);
					accountingEntry.setRefundType(invoice.getRefundType());
					accountingEntry.setIdInvoice(invoice.getId());
					accountingEntry.setIdExpirie(expenditureExpirie.getId());
					// The cheque label is the order followed by the number, or the number alone. A
					// bank card name set below replaces it when both are present.
					if (expenditureExpirie.getNumberCheque() != null) {
						if (expenditureExpirie.getOrderCheque() != null) {
							accountingEntry
									.setPaymentModeEntitled(expenditureExpirie
											.getOrderCheque()
											+ " "
											+ expenditureExpirie
													.getNumberCheque());
						} else {
							accountingEntry
									.setPaymentModeEntitled(expenditureExpirie
											.getNumberCheque());
						}
					}
					if (expenditureExpirie.getBankCard() != null
							&& expenditureExpirie.getBankCard()
									.getBankCardName() != null) {
						accountingEntry.setPaymentModeEntitled(expenditureExpirie.getBankCard()
								.getBankCardName());
					}

					// The entry is passed to processAccountingEntry with the due date and the
					// profile before any amount, date or tier field below is set.
					AccountingEntryTools.getInstance().processAccountingEntry(expenditureExpirie.getDateExpirie(),
							ProfileFactory.getProfileService().getProfile(), accountingEntry,
							PartType.EXPENDITURE, invoice.getRefundType());

					// A null or EMPTY reconciliation type on the expiry becomes NO_RECONCILE on
					// the entry.
					if (expenditureExpirie.getReconciliationType() != null && !expenditureExpirie.getReconciliationType().equals(ReconciliationType.EMPTY)) {
						accountingEntry.setReconciliationType(expenditureExpirie.getReconciliationType());
					} else {
						accountingEntry.setReconciliationType(ReconciliationType.NO_RECONCILE);
					}

					// The tier name is copied only when the tier has an address.
					if (invoice.getTier().getAddress() != null) {
						accountingEntry
								.setTiers(invoice.getTier().getTierName());
					}
					if (invoice.getTier() != null
							&& invoice.getTier().getId() != null) {
						accountingEntry.setIdTiers(invoice.getTier().getId());
					}

					accountingEntry.setNumberInvoice(invoice.getNumberInvoice());

					if (expenditureExpirie.getPaymentState() != null
							&& expenditureExpirie.getPaymentState()
									.getPaymentStateType() != null) {
						accountingEntry.setPaymentStateType(expenditureExpirie
								.getPaymentState().getPaymentStateType());
					}

					if (expenditureExpirie.getPaymentMode() != null
							&& expenditureExpirie.getPaymentMode()
									.getPaymentModeType() != null) {
						accountingEntry.setPaymentModeType(expenditureExpirie
								.getPaymentMode().getPaymentModeType());
					}

					if (invoice.getDateExpenditure() != null) {
						accountingEntry.setDateInvoice(invoice.getDateExpenditure());
					}

					// TO_SETTLE books a to-settle debit on the due date. POSTPONED books a
					// to-settle debit on datePostponed, or a settled debit on dateSettled when the
					// settled flag is set. SETTLED books a settled debit on dateSettled. A
					// rejected payment also gets a second entry. Example: 100 settled and then
					// rejected gives a debit of 100 and a credit of 100, which net to zero.
					switch (expenditureExpirie.getPaymentState()) {
					case TO_SETTLE:

						accountingEntry
								.setDateAccountingEntry(expenditureExpirie
										.getDateExpirie());

						accountingEntry.setAmountToSettled(Double
								.valueOf(expenditureExpirie.getAmount()));
						accountingEntry.setDebit(Double
								.valueOf(expenditureExpirie.getAmount()));

						AccountingEntryFactory.getAccountingEntryService()
								.add(accountingEntry);
						break;
					case POSTPONED:
						if (expenditureExpirie.isSettled()) {
							accountingEntry
									.setDateAccountingEntry(expenditureExpirie
											.getDateSettled());

							accountingEntry.setAmountSettled(Double
									.valueOf(expenditureExpirie.getAmount()));
							accountingEntry.setDebit(Double
									.valueOf(expenditureExpirie.getAmount()));

							AccountingEntryFactory.getAccountingEntryService()
									.add(accountingEntry);

							if (expenditureExpirie.isRejected()) {

								// The entry already added is cloned rather than changed. Its
								// settled amount and debit are zeroed so the second entry only
								// carries the credit dated at the rejection.
								accountingEntry = accountingEntry
										.cloneDeep();
								accountingEntry.setAmountSettled(0d);
								accountingEntry.setDebit(0d);

								accountingEntry
										.setDateAccountingEntry(expenditureExpirie
												.getDateRejected());

								accountingEntry.setAmountCashed(Double
										.valueOf(expenditureExpirie.getAmount()));
								accountingEntry.setCredit(Double
										.valueOf(expenditureExpirie.getAmount()));

								AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
							}

						} else {

							accountingEntry
									.setDateAccountingEntry(expenditureExpirie
											.getDatePostponed());

							accountingEntry.setAmountToSettled(Double
									.valueOf(expenditureExpirie.getAmount()));
							accountingEntry.setDebit(Double
									.valueOf(expenditureExpirie.getAmount()));

							AccountingEntryFactory.getAccountingEntryService()
									.add(accountingEntry);
						}
						break;
					case SETTLED:

						accountingEntry
								.setDateAccountingEntry(expenditureExpirie
										.getDateSettled());

						accountingEntry.setAmountSettled(Double
								.valueOf(expenditureExpirie.getAmount()));
						accountingEntry.setDebit(Double
								.valueOf(expenditureExpirie.getAmount()));

						AccountingEntryFactory.getAccountingEntryService().add(
								accountingEntry);

						if (expenditureExpirie.isRejected()) {
							// Same reversal as the POSTPONED branch. The settled debit entry
							// stays, and a cloned entry carries the rejected amount as a credit on
							// dateRejected.
							accountingEntry = accountingEntry.cloneDeep();

							accountingEntry.setAmountSettled(0d);
							accountingEntry.setDebit(0d);

							accountingEntry
									.setDateAccountingEntry(expenditureExpirie
											.getDateRejected());

							accountingEntry.setAmountCashed(Double
									.valueOf(expenditureExpirie.getAmount()));
							accountingEntry.setCredit(Double
									.valueOf(expenditureExpirie.getAmount()));

							AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
						}
						break;
					default:
						break;
					}
				}
			}
		}

		// Runs once after all entries are added, even when the invoice produced none.
		BankAccountFactory.getBankAccountService().updateBalances();
	}

	/*
	 * Processus de génération des coordonnées NCS
	 */
	private void addNcsEntrys(Expenditure invoice) throws ErrorException {
		// For each non-null detail, writes one entry per classification level it reaches, all for
		// the detail's amountTotal on the invoice date. A full sub-category chain gives three
		// entries, category with nature gives two, and nature alone gives one. A detail with none
		// of these gives nothing.
		if (invoice != null && invoice.getExpenditureExpiries() != null) {

			for (ExpenditureDetail expenditureDetail : invoice
					.getExpenditureDetails()) {

				if (expenditureDetail != null) {

					NcsEntry ncsEntry = new NcsEntry();

					ncsEntry.setPartType(PartType.EXPENDITURE);
					ncsEntry.setIdInvoice(invoice.getId());
					ncsEntry.setAmount(expenditureDetail.getAmountTotal());
					ncsEntry.setDateNcsEntry(invoice.getDateExpenditure());
					ncsEntry.setIdDetail(expenditureDetail.getId());
					ncsEntry.setTier(invoice.getTier());
					ncsEntry.setRefundType(invoice.getRefundType());

                    ncsEntry.setVat(expenditureDetail.getVat());

                    ncsEntry.setCurrentImmobilization(expenditureDetail.getCurrentImmobilization());

					if (expenditureDetail.getItem() != null) {
						ncsEntry.setItem(expenditureDetail.getItem());
					}

					if (expenditureDetail.getSubCategory() != null
							&& expenditureDetail.getSubCategory().getCategory() != null
							&& expenditureDetail.getSubCategory().getCategory().getNature() != null) {

						/*
						 * subcategory
						 */
						ncsEntry.setLocale(expenditureDetail
								.getSubCategory().getLocale());
						// At each level, idNcs is that level's id and idParent is the id one level
						// up. Nature entries have a null parent, which lets the levels be linked
						// back together.
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.SUB_CATEGORY);
						ncsEntry.setIdNcs(expenditureDetail.getSubCategory()
								.getId());
						ncsEntry.setTheme(expenditureDetail.getTheme());
						ncsEntry.setIdParent(expenditureDetail
								.getSubCategory().getCategory().getId());
						ncsEntry.setSubCategory(expenditureDetail
								.getSubCategory());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

						/*
						 * category
						 */
						ncsEntry = ncsEntry.cloneDeep();

						ncsEntry.setLocale(expenditureDetail
								.getSubCategory().getCategory().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.CATEGORY);
						ncsEntry.setIdNcs(expenditureDetail.getSubCategory()
								.getCategory().getId());
						ncsEntry.setTheme(expenditureDetail.getTheme());
						ncsEntry.setIdParent(expenditureDetail.getSubCategory()
								.getCategory().getNature().getId());
						ncsEntry.setCategory(expenditureDetail.getCategory());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

						/*
						 * nature
						 */
						ncsEntry = ncsEntry.cloneDeep();

						ncsEntry.setLocale(expenditureDetail
								.getSubCategory().getCategory().getNature()
								.getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
						ncsEntry.setIdNcs(expenditureDetail.getSubCategory()
								.getCategory().getNature().getId());
						ncsEntry.setTheme(expenditureDetail.getTheme());
						ncsEntry.setIdParent(null);
						ncsEntry.setNature(expenditureDetail.getNature());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

					} else if (expenditureDetail.getCategory() != null
							&& expenditureDetail.getCategory().getNature() != null) {

						/*
						 * category
						 */
						ncsEntry.setLocale(expenditureDetail.getCategory()
								.getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.CATEGORY);
						ncsEntry.setIdNcs(expenditureDetail.getCategory()
								.getId());
						ncsEntry.setTheme(expenditureDetail.getTheme());
						ncsEntry.setIdParent(expenditureDetail.getCategory()
								.getNature().getId());
						ncsEntry.setCategory(expenditureDetail.getCategory());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

						/*
						 * nature
						 */
						ncsEntry = ncsEntry.cloneDeep();

						ncsEntry.setLocale(expenditureDetail.getCategory()
								.getNature().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
						ncsEntry.setIdNcs(expenditureDetail.getCategory()
								.getNature().getId());

						ncsEntry.setTheme(expenditureDetail.getTheme());
						ncsEntry.setIdParent(null);
						ncsEntry.setNature(expenditureDetail.getNature());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

					} else if (expenditureDetail.getNature() != null) {

						/*
						 * nature
						 */
						ncsEntry.setLocale(expenditureDetail.getNature()
								.getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
						ncsEntry.setIdNcs(expenditureDetail.getNature().getId());
						ncsEntry.setTheme(expenditureDetail.getTheme());
						ncsEntry.setIdParent(null);
						ncsEntry.setNature(expenditureDetail.getNature());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);

					}

				}
			}
		}
	}

	/*
	 * Processus de génération des détails de facture
	 */
	private void addInvoiceDetail(Expenditure invoice) throws ErrorException {

		// Writes one invoice detail per non-null expenditure detail. The debit is the detail
		// amount, and every row repeats the invoice total in amountInvoice along with the detail's
		// classification and VAT type.
		if (invoice != null && invoice.getExpenditureDetails() != null) {
			for (ExpenditureDetail expenditureDetail : invoice
					.getExpenditureDetails()) {

				if (expenditureDetail != null) {
					InvoiceDetail invoiceDetail = new InvoiceDetail();

					invoiceDetail.setPartType(PartType.EXPENDITURE);
					invoiceDetail.setIdInvoice(invoice.getId());
					invoiceDetail.setAmountInvoice(invoice.getAmount());
					invoiceDetail.setDebit(expenditureDetail.getAmount());
					invoiceDetail.setDateInvoice(invoice.getDateExpenditure());
					invoiceDetail.setIdDetail(expenditureDetail.getId());
					invoiceDetail.setTier(invoice.getTier());
					invoiceDetail.setRefundType(invoice.getRefundType());
					invoiceDetail.setNumberInvoice(invoice.getNumberInvoice());
					invoiceDetail.setItem(expenditureDetail.getItem());
					invoiceDetail.setTheme(expenditureDetail.getTheme());
					invoiceDetail.setSubCategory(expenditureDetail
							.getSubCategory());
					invoiceDetail.setCategory(expenditureDetail.getCategory());
					invoiceDetail.setNature(expenditureDetail.getNature());
					invoiceDetail.setVatType(expenditureDetail.getVatType());
                    invoiceDetail.setCurrentImmobilization(expenditureDetail.getCurrentImmobilization());

					InvoiceDetailFactory.getInvoiceDetailService().add(
							invoiceDetail);
				}
			}
		}
	}

	/*
	 * Processus de génération des coordonnées de la TVA.
	 */
	private void addJournalTva(Expenditure invoice) throws ErrorException {

        // When VAT is deductible at the invoice date, one journal line is written per detail with
        // a non-zero rate, dated on the invoice date. Otherwise VAT is spread over the settled
        // expiries and dated on each payment. Details with no VAT or a zero rate never reach the
        // journal.
        if (invoice.isVatDeductibleDateInvoice()) {
            // ajout à la date de facture
            if (invoice != null && invoice.getExpenditureDetails() != null) {
                for (ExpenditureDetail expenditureDetail : invoice
                        .getExpenditureDetails()) {

                    if (expenditureDetail != null && expenditureDetail.getVat() != null
                            && expenditureDetail.getVat().getRate() != 0d) {

                        JournalVat journalVat = new JournalVat();

                        journalVat.setAmountInvoiceHt(invoice.getAmount());
                        journalVat.setCategory(expenditureDetail.getCategory());
                        journalVat.setCredit(0d);
                        journalVat.setDebit(expenditureDetail.getAmount());
                        journalVat.setDateVat(invoice.getDateExpenditure());
                        journalVat.setIdInvoice(invoice.getId());
                        journalVat.setNature(expenditureDetail.getNature());
                        journalVat.setNumberInvoice(invoice.getNumberInvoice());
                        journalVat.setPartType(PartType.EXPENDITURE);
                        // INCOME_EXPENDITURE maps to REFUND_INCOME and TAXE maps to REFUND_TAXE.
                        // Any other refund type, or none, is recorded as INVOICE.
                        if (invoice.getRefundType() != null) {
                            switch (invoice.getRefundType()) {
                                case INCOME_EXPENDITURE:
                                    journalVat.setVatPartType(VatPartType.REFUND_INCOME);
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

                        journalVat.setSubCategory(expenditureDetail.getSubCategory());
                        journalVat.setTheme(expenditureDetail.getTheme());
                        journalVat.setTier(invoice.getTier());
                        journalVat.setVat(expenditureDetail.getVat());
                        journalVat.setVatDateType(VatDateType.INVOICE);

                        // Receives the detail's TTC total and amount along with the refund,
                        // localisation and VAT types, after the fields above are set and before
                        // the line is saved.
                        JournalVatTools.getInstance().processamoutJournalVat(journalVat,
                                PartType.EXPENDITURE,
                                invoice.getRefundType(),
                                invoice.getVatLocalizationType(),
                                expenditureDetail.getVatType(),
                                expenditureDetail.getAmountTotalTTC(),
                                expenditureDetail.getAmount());

                        JournalVatFactory.getJournalVatService().add(journalVat);

                    }
                }
            }
        } else {

            // ajout au paiement

            /*
             * Regroupe la somme des taux de TVA avec le type tva au sein d'un
             * groupe unique
             */
            Map<CalculVatType, Double> listVatType = new HashMap<>();

            // Detail TTC totals are summed per CalculVatType key, which combines the VAT type and
            // the VAT. HashMap merges keys only when they are equal under CalculVatType's equals
            // and hashCode. Example: two details under the same key with TTC totals of 60 and 40
            // give a single entry of 100.
            if (invoice != null && invoice.getExpenditureDetails() != null) {
                for (ExpenditureDetail expenditureDetail : invoice
                        .getExpenditureDetails()) {

                    if (expenditureDetail != null && expenditureDetail.getVat() != null
                            && expenditureDetail.getVat().getRate() != 0d) {

                        CalculVatType calculVatType = new CalculVatType(expenditureDetail.getVatType(),
                                expenditureDetail.getVat());

                        if (listVatType.containsKey(calculVatType)) {

                            Double dTmp = listVatType.get(calculVatType);

                            listVatType.put(calculVatType, dTmp + expenditureDetail.getAmountTotalTTC());

                        } else {
                            listVatType.put(calculVatType, expenditureDetail.getAmountTotalTTC());
                        }

                    }
                }
            }

            // The grouped totals and the invoice amountTTC go to getListPourcentVat. Its values
            // are used below as percentages and are divided by 100.
            Map<CalculVatType, Double> listPourcentVat = ToolsHomeServer.getInstance()
                    .getListPourcentVat(listVatType, invoice.getAmountTTC());

            if (listPourcentVat != null && !listPourcentVat.isEmpty()
                    && invoice != null && invoice.getExpenditureExpiries() != null) {
                for (ExpenditureExpirie expenditureExpirie : invoice.getExpenditureExpiries()) {
                    // Only expiries with the settled flag produce lines. The flag is checked, not
                    // the payment state, and each settled expiry gets one line per VAT group.
                    if (expenditureExpirie != null && expenditureExpirie.isSettled()) {

                        for (Map.Entry<CalculVatType, Double> entry : listPourcentVat.entrySet()) {
                            CalculVatType calculVatType = entry.getKey();
                            if (entry != null && entry.getValue() != null
                                    && entry.getKey() != null && calculVatType != null
                                    && calculVatType.getVat() != null
                                    && calculVatType.getVatType() != null) {

                                // montant pour un vat et son type.
                                double newAmountTTC = ToolsCommon.getInstance()
                                        .round(expenditureExpirie.getAmountSettled() * entry.getValue() / 100d, 2);

                                double newAmountHt = ToolsCommon.getInstance()
                                        .round(newAmountTTC / (1d + (calculVatType.getVat().getRate() / 100d)), 2);

                                JournalVat journalVat = new JournalVat();

                                journalVat.setAmountInvoiceHt(invoice.getAmount());
                                journalVat.setCredit(0d);
                                journalVat.setDebit(newAmountHt);
                                // The line is dated on the payment and marked SETTLED. This
                                // separates it from invoice-date lines, which are marked INVOICE.
                                journalVat.setDateVat(expenditureExpirie.getDateSettled());
                                journalVat.setIdInvoice(invoice.getId());
                                journalVat.setNumberInvoice(invoice.getNumberInvoice());
                                journalVat.setPartType(PartType.EXPENDITURE);
                                if (invoice.getRefundType() != null) {
                                    switch (invoice.getRefundType()) {
                                        case INCOME_EXPENDITURE:
                                            journalVat.setVatPartType(VatPartType.REFUND_INCOME);
                                            break;
                                        case TAXE:
                                            journalVat.setVatPartType(VatPartType.REFUND_TAXE);
                                            break;
                                        default:
                                            journalVat.setVatPartType(VatPartType.INVOICE);
                                            break;
                                    }
                                }else{
                                    journalVat.setVatPartType(VatPartType.INVOICE);
                                }

                                journalVat.setTier(invoice.getTier());
                                journalVat.setVat(calculVatType.getVat());
                                journalVat.setVatDateType(VatDateType.SETTLED);

                                // Receives the computed TTC and HT amounts for this payment share
                                // instead of detail totals, and fills in the remaining amounts
                                // before the line is saved.
                                JournalVatTools.getInstance().processamoutJournalVat(journalVat,
                                        PartType.EXPENDITURE,
                                        invoice.getRefundType(),
                                        invoice.getVatLocalizationType(),
                                        calculVatType.getVatType(),
                                        newAmountTTC,
                                        newAmountHt);

                                JournalVatFactory.getJournalVatService().add(journalVat);
                            }
                        }
                    }
                }
            }

        }


	}

}
