/*
 * Persists Taxe records and keeps the rows derived from each one in step with it. These derived
 * rows are accounting entries, analytic ncs entries, invoice details, VAT journal rows and budget
 * lines. add and update first call the base persistence method. They then remove every derived row
 * keyed on the taxe id and PartType.TAXE, and rebuild those rows from the saved result. settle and
 * rejected change one expirie and then call update, so the regeneration reflects the change.
 * verify calls init first, so the amount and the repetition count are computed before the balance
 * checks. The edition type from GalmeliaService decides which amounts are compared and how the
 * amount is derived.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.AccountingEntryTools;
import com.galmelia.home.entity.invoicedetail.InvoiceDetail;
import com.galmelia.home.entity.journalvat.JournalVat;
import com.galmelia.home.entity.journalvat.model.VatDateType;
import com.galmelia.home.entity.journalvat.model.VatPartType;
import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.taxe.TaxeDetail;
import com.galmelia.home.entity.taxe.TaxeExpirie;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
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
 * Overrides the base add, update and remove so that each write to a taxe is followed by the
 * removal and rebuild of the rows other services hold for it under PartType.TAXE.
 */
@DisallowedWhenAccountNoBuy
public class TaxeServiceImpl extends AbstractPersistService<Taxe> implements
		TaxeService {

	/**
	 * Gives the base service the entity class, which it uses for its generic get, add, update and
	 * remove.
	 */
	public TaxeServiceImpl() {
		super(Taxe.class);
	}

	/**
	 * Does nothing if date, idInvoice or idExpirie is null, or if the taxe or its expiry list is
	 * missing. Only the expirie whose id equals idExpirie and whose payment state is set gets
	 * changed, but update(taxe) runs even when none matches.
	 */
	@Override
	public void settle(Date date, Long idInvoice, Long idExpirie,
			boolean reconciliationCheck) throws ErrorException {
		if (date != null && idInvoice != null && idExpirie != null) {
			Taxe taxe = (Taxe) get(idInvoice);
			if (taxe != null && taxe.getTaxeExpiries() != null) {
				List<TaxeExpirie> taxeExpiries = taxe.getTaxeExpiries();
				for (TaxeExpirie taxeExpirie : taxeExpiries) {
					if (taxeExpirie != null && taxeExpirie.getId() != null
							&& taxeExpirie.getId().equals(idExpirie)
							&& taxeExpirie.getPaymentState() != null) {
						// State
						switch (taxeExpirie.getPaymentState()) {
						// TO_SETTLE becomes SETTLED. POSTPONED keeps its state and only gets the
						// settled flag, which addAccountingEntrys reads to book it as settled. Any
						// other state is left as it is, but the settlement date is still written.
						case TO_SETTLE:
							taxeExpirie
							.setPaymentState(TaxePaymentStateType.SETTLED);
							break;
						case POSTPONED:
							taxeExpirie.setSettled(true);
							break;
						default:
							break;
						}

						// Date réglé
						taxeExpirie.setDateSettled(date);
						// Date d'échéance
						switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
						case HOME_EDITION:
						case AE_EDITION:
						case AS_EDITION:
						case SARL_EDITION:
							taxeExpirie.setDateExpirie(date);
							break;
						default:
							break;
						}
						// Pointage
						if (reconciliationCheck) {
							taxeExpirie
									.setReconciliationType(ReconciliationType.RECONCILE);
						}

					}
				}
				// update persists the change and regenerates the accounting entries and VAT rows,
				// so the new state and dates reach them.
				update(taxe);
			}
		}
	}

	/**
	 * Stamps the rejection date only on an expirie already flagged rejected; the flag itself must
	 * have been set elsewhere. The same null guards as settle apply, and update rebuilds the
	 * derived rows, including the credit entry that a rejection produces.
	 */
	@Override
	public void rejected(Date date, Long idInvoice, Long idExpirie,
			boolean reconciliationCheck) throws ErrorException {
		if (date != null && idInvoice != null && idExpirie != null) {
			Taxe taxe = (Taxe) get(idInvoice);
			if (taxe != null && taxe.getTaxeExpiries() != null) {
				for (TaxeExpirie taxeExpirie : taxe.getTaxeExpiries()) {
					if (taxeExpirie != null && taxeExpirie.getId() != null
							&& taxeExpirie.getId().equals(idExpirie)
							&& taxeExpirie.getPaymentState() != null
							&& taxeExpirie.isRejected()) {
						// Date de rejet
						taxeExpirie.setDateRejected(date);
						// Pointage
						if (reconciliationCheck) {
							taxeExpirie
									.setReconciliationType(ReconciliationType.RECONCILE);
						}
					}
				}
				update(taxe);
			}
		}
	}

	/**
	 * Builds every copy first and only then adds them, so a failure while cloning leaves nothing
	 * partly saved from this loop. Nothing is added when nbRepetition is 0 or the frequency is
	 * NO_REPETITON or EMPTY.
	 */
	@Override
	protected void repetition(Taxe taxeRef) throws ErrorException {
		List<Taxe> taxes = new ArrayList<Taxe>();

		if (taxeRef.getRepetition() != null) {
			// Répétition du taxe
			if (taxeRef != null
					&& taxeRef.getRepetition().getNbRepetition() > 0
					&& taxeRef.getRepetition().getFrequencyType() != null
					&& !taxeRef.getRepetition().getFrequencyType()
							.equals(FrequencyType.NO_REPETITON)
					&& !taxeRef.getRepetition().getFrequencyType()
							.equals(FrequencyType.EMPTY)) {
				// The loop counter i is passed to getDate as the offset, so the shift grows with
				// each copy. Copy 1 moves one frequency step and copy 3 moves three, instead of
				// chaining from the previous copy.
				for (int i = 1; i <= taxeRef.getRepetition().getNbRepetition(); i++) {
					Taxe taxe = taxeRef.cloneDeep();
					// date Taxe
					taxe.setDateTaxe(ToolsCommon.getInstance().getDate(
							taxeRef.getRepetition().getFrequencyType(),
							taxe.getDateTaxe(), i));
					// Info repetition
					taxe.setRepetition(new Repetition());
					// Mise à jour échéances
					if (taxe.getTaxeExpiries() != null
							&& !taxe.getTaxeExpiries().isEmpty()) {
						for (TaxeExpirie taxeExpirie : taxe.getTaxeExpiries()) {
							if (taxeExpirie != null) {
								// Nouvelle date.
								taxeExpirie.setDateExpirie(ToolsCommon
										.getInstance().getDate(
												taxeRef.getRepetition()
														.getFrequencyType(),
												taxeExpirie.getDateExpirie(), i));
								// Mise à jour de la duplication.
								taxeExpirie.setCanceled(false);
								taxeExpirie.setSettled(false);
								taxeExpirie.setDateSettled(null);
								taxeExpirie.setDatePostponed(null);
								taxeExpirie.setDateRejected(null);

								taxeExpirie.setDoubtful(false);
								taxeExpirie.setUnpaid(false);
								taxeExpirie.setPostponed(false);
								taxeExpirie.setRejected(false);

								taxeExpirie
										.setPaymentState(TaxePaymentStateType.TO_SETTLE);
								taxeExpirie
										.setReconciliationType(ReconciliationType.EMPTY);
							}
						}
					}
					taxes.add(taxe);
				}
			}
			// Mise à jour de la liste
			if (!taxes.isEmpty()) {
				for (Taxe taxeClone : taxes) {
					// Goes through the overridden add, so every copy gets its own accounting, ncs,
					// invoice-detail, VAT and budget rows.
					add(taxeClone);
				}
			}
		}
	}

	/**
	 * Runs init first so the SARL amount and the repetition count are derived before checking. It
	 * then adds two balance errors to the base errors. Example: an amount of 100 with details of
	 * 60 and 40 gives balanceDetail 0. Expiries of 50 and 30, plus a rejected 20 that is skipped,
	 * give balance 20, which adds error.balance.expiries.
	 */
	@Override
	public List<MessageKey> verify(Taxe entity) throws ErrorException {
		// Initilisation
		init(entity);
		// vérification champs obligatoires.
		List<MessageKey> listError = super.verify(entity);
		// Equilibre Details = Amount;
		double balance;
		double balanceDetail;
		// SARL compares against amountTTC and subtracts each detail's amountTotalTTC rounded to
		// two decimals. Other editions compare the HT amount with the raw detail amounts.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION:
			balance = entity.getAmountTTC();
			balanceDetail = entity.getAmountTTC();
			if (entity.getTaxeDetails() != null
					&& !entity.getTaxeDetails().isEmpty()) {
				for (TaxeDetail taxeDetail : entity.getTaxeDetails()) {
					if (taxeDetail != null) {
						balanceDetail -= ToolsCommon.getInstance().round(
								taxeDetail.getAmountTotalTTC(), 2);
					}
				}
			}
			break;
		default:
			balance = entity.getAmount();
			balanceDetail = entity.getAmount();
			if (entity.getTaxeDetails() != null
					&& !entity.getTaxeDetails().isEmpty()) {
				for (TaxeDetail taxeDetail : entity.getTaxeDetails()) {
					if (taxeDetail != null) {
						balanceDetail -= taxeDetail.getAmount();
					}
				}
			}
			break;
		}

		// Rejected expiries do not count toward the amount due, so a rejected instalment must be
		// replaced for the balance to reach zero.
		if (entity.getTaxeExpiries() != null) {
			if (!entity.getTaxeExpiries().isEmpty()) {
				for (TaxeExpirie taxeExpirie : entity.getTaxeExpiries()) {
					if (taxeExpirie != null && !taxeExpirie.isRejected()) {
						balance -= taxeExpirie.getAmount();
					}
				}
			}
		}

		// A null list also leaves its balance at the full amount, so a non-zero taxe gets the
		// balance error as well as the null error.
		if (entity.getTaxeDetails() == null) {
			listError.add(new MessageKey("error.taxe.details.null"));
		}

		if (entity.getTaxeExpiries() == null) {
			listError.add(new MessageKey("error.taxe.expiries.null"));
		}
		// Comparaison Echéances/Facture
		if (ToolsCommon.getInstance().round(Double.valueOf(balance), 2) != 0) {
			listError.add(new MessageKey("error.balance.expiries"));
		}
		// Comparaison Détail/Facture
		if (ToolsCommon.getInstance().round(Double.valueOf(balanceDetail), 2) != 0) {
			listError.add(new MessageKey("error.balance.details"));
		}
		return listError;
	}

	protected boolean testLimitedVersion() {
		return true;
	}

	/**
	 * Each detail is initialised by the detail service before its amount is summed, so the sum
	 * uses the post-init amounts.
	 */
	@Override
	public void init(Taxe entity) {
		super.init(entity);
		if (entity != null) {
			// Initialisation du montant
			double balance = 0d;
			if (entity.getTaxeDetails() != null
					&& !entity.getTaxeDetails().isEmpty()) {
				for (TaxeDetail taxeDetail : entity.getTaxeDetails()) {
					// Initialisation detail produit.
					TaxeFactory.getTaxeDetailService().init(taxeDetail);
					balance += taxeDetail.getAmount();
				}
			}
			// Montant selon l'édition.
			switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			// In SARL the HT amount is derived from the details, for example 40.5 + 59.5 gives
			// 100. When the sum rounds to 0, for example with no details, amountTTC is used
			// instead. Other editions keep the amount as entered.
			case SARL_EDITION:
				if (ToolsCommon.getInstance().round(balance, 2) != 0) {
					entity.setAmount(balance);
				} else {
					entity.setAmount(entity.getAmountTTC());
				}
				break;
			default:
				break;
			}

			// Initialisation des échéances.
			if (entity.getTaxeExpiries() != null
					&& !entity.getTaxeExpiries().isEmpty()) {
				for (TaxeExpirie taxeExpirie : entity.getTaxeExpiries()) {
					TaxeFactory.getTaxeExpirieService().init(taxeExpirie);
				}
			}
			// Mise à jour date répétition
			if (entity.getRepetition() != null) {
				// Date déjà saisie.

				if (entity.getRepetition().getDateRepetition() != null
						&& entity.getRepetition().getFrequencyType() != null
						&& !entity.getRepetition().getFrequencyType()
								.equals(FrequencyType.NO_REPETITON)
						&& !entity.getRepetition().getFrequencyType()
								.equals(FrequencyType.EMPTY)) {
					// The count is derived from dateTaxe up to dateRepetition only when an end
					// date and a real frequency are both set; otherwise any existing count is left
					// as is.
					entity.getRepetition().setNbRepetition(
							ToolsCommon.getInstance().getNbRepetition(
									entity.getRepetition().getFrequencyType(),
									entity.getDateTaxe(),
									entity.getRepetition().getDateRepetition()));
				}
			}
		}
	}

	/**
	 * super.add runs first, then any derived rows already keyed on this id and PartType.TAXE are
	 * removed. After that, rows are rebuilt from result.getResult(), the saved taxe. If the result
	 * is null or not a Taxe, the rows are removed but not rebuilt.
	 */
	@Override
	public Result add(Taxe entity) throws ErrorException {
		// Add invoice
		Result result = super.add(entity);

		// Supprimer écriture comptable
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(
				entity.getId(), PartType.TAXE);
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(
				entity.getId(), PartType.TAXE);
		InvoiceDetailFactory.getInvoiceDetailService().removesCorrespondingToInvoice(
				entity.getId(), PartType.TAXE);
		JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(
				entity.getId(), PartType.TAXE);

		// Mise à jour de la ligne budgétaire
		if (result != null && result.getResult() instanceof Taxe) {
			// Add accountingentry
			addAccountingEntrys((Taxe) result.getResult());
			// Add Ncs
			addNcsEntrys((Taxe) result.getResult());
			// Add InvoiceDetail
			addInvoiceDetail((Taxe) result.getResult());
			// Add JournalVat
			addJournalTva((Taxe) result.getResult());
			// Add Budget.
			refreshBudget(((Taxe) result.getResult()).getTaxeDetails(),((Taxe) result.getResult()).getDateTaxe());
		}
		return result;
	}

	/**
	 * Reads the stored version before saving so that its details and date can drive a second
	 * budget refresh. If the update moves a detail to another category or date, the budget lines
	 * it left behind are recomputed too.
	 */
	@Override
	public Result update(Taxe entity) throws ErrorException {
		// Update invoice
		List<TaxeDetail> taxeDetailsOld = null;
		Date dateOld = null;
		if (entity != null) {
			Taxe old = (Taxe) get(entity.getId());
			if (old != null) {
				taxeDetailsOld = old.getTaxeDetails();
				dateOld = old.getDateTaxe();
			}
		}
		Result result = super.update(entity);

		// Supprimer écriture comptable
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(
				entity.getId(), PartType.TAXE);
		// Supprimer Ncs
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(
				entity.getId(), PartType.TAXE);
		// Supprimer DetailInvoice décaissement
		InvoiceDetailFactory.getInvoiceDetailService().removesCorrespondingToInvoice(
				entity.getId(), PartType.TAXE);
		// Supprimer JournalVat décaissement
		JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(
				entity.getId(), PartType.TAXE);

		// Mise à jour de la ligne budgétaire
		if (result != null && result.getResult() instanceof Taxe) {
			// Add accountingentry
			addAccountingEntrys((Taxe) result.getResult());
			// Add Ncs
			addNcsEntrys((Taxe) result.getResult());
			// Add DetailInvoice
			addInvoiceDetail((Taxe) result.getResult());
			// Add JournalVat décaissement
			addJournalTva((Taxe) result.getResult());
			// Add Budget.
			refreshBudget(((Taxe) result.getResult()).getTaxeDetails(),((Taxe) result.getResult()).getDateTaxe());
			// Update Budget
			refreshBudget(taxeDetailsOld, dateOld);
		}
		return result;
	}

	@Override
	public void remove(Taxe entity) throws ErrorException {
		// Reloads the stored taxe so that the removals and the budget refresh use the persisted
		// details and date rather than the caller's copy.
		entity = (Taxe) get(entity.getId());
		super.remove(entity);

		// Supprimer écriture comptable
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.TAXE);
		// Supprimer Ncs
		NcsEntryFactory.getNcsEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.TAXE);
		// Supprimer DetailInvoice
		InvoiceDetailFactory.getInvoiceDetailService().removesCorrespondingToInvoice(entity.getId(), PartType.TAXE);
		// Supprimer JournalVat
		JournalVatFactory.getJournalVatService().removesCorrespondingToInvoice(entity.getId(), PartType.TAXE);
		// Update Balance
		BankAccountFactory.getBankAccountService().updateBalances();
		// Update Budget
		refreshBudget(entity.getTaxeDetails(), entity.getDateTaxe());
	}

	/**
	 * Makes one refreshBudgets call per non-null detail, with the given date and that detail's
	 * theme, nature, category and subcategory. Details sharing the same lines trigger repeated
	 * refreshes. A null list or date does nothing.
	 */
	private void refreshBudget(List<TaxeDetail> incomeDetails, Date date) throws ErrorException {
		if (incomeDetails != null && date != null) {
			for (TaxeDetail taxeDetail : incomeDetails) {
				if (taxeDetail != null) {
					BudgetFactory.getBudgetService().refreshBudgets(date, PartType.TAXE,
							taxeDetail.getTheme(), 
							taxeDetail.getNature(),
							taxeDetail.getCategory(),
							taxeDetail.getSubCategory());
				}
			}
		}
	}

	/**
	 * Writes nothing when the taxe has no tier. An expirie is skipped when its payment state, due
	 * date or bank account is missing. updateBalances still runs at the end in every case.
	 */
	private void addAccountingEntrys(Taxe invoice) throws ErrorException {
		if (invoice != null && invoice.getTaxeExpiries() != null
				&& invoice.getTier() != null) {
			for (TaxeExpirie taxeExpirie : invoice.getTaxeExpiries()) {
				if (taxeExpirie != null
						&& taxeExpirie.getPaymentState() != null
						&& taxeExpirie.getDateExpirie() != null
						&& taxeExpirie.getBankAccount() != null) {
					AccountingEntry accountingEntry = new AccountingEntry();
					accountingEntry.setBankAccount(taxeExpirie.getBankAccount());
					// Lien vers la facture
					accountingEntry.setPartType(PartType.TAXE);
					accountingEntry.setRefundType(RefundType.EMPTY);
					accountingEntry.setIdInvoice(invoice.getId());
					accountingEntry.setIdExpirie(taxeExpirie.getId());
					// Moyen de paiement
					// Modalité de règlement / Cheque
					if (taxeExpirie.getNumberCheque() != null) {
						if (taxeExpirie.getOrderCheque() != null) {
							accountingEntry.setPaymentModeEntitled(taxeExpirie
									.getOrderCheque()
									+ " "
									+ taxeExpirie.getNumberCheque());
						} else {
							accountingEntry.setPaymentModeEntitled(taxeExpirie
									.getNumberCheque());
						}
					}
					// Modalité de règlement / Carte bancaire.
					if (taxeExpirie.getBankCard() != null
							&& taxeExpirie.getBankCard().getBankCardName() != null) {
						accountingEntry.setPaymentModeEntitled(taxeExpirie
								.getBankCard().getBankCardName());
					}
					// Mode de déppense
					AccountingEntryTools.getInstance().processAccountingEntry(
							taxeExpirie.getDateExpirie(),
							ProfileFactory.getProfileService().getProfile(),
							accountingEntry, PartType.TAXE,
							invoice.getRefundType());
					// Vérification / Rapprochement comptable
					if (taxeExpirie.getReconciliationType() != null
							&& !taxeExpirie.getReconciliationType().equals(
									ReconciliationType.EMPTY)) {
						accountingEntry.setReconciliationType(taxeExpirie
								.getReconciliationType());
					} else {
						accountingEntry
								.setReconciliationType(ReconciliationType.NO_RECONCILE);
					}
					// Information facture
					if (invoice.getTier().getAddress() != null) {
						accountingEntry
								.setTiers(invoice.getTier().getTierName());
					}
					accountingEntry.setNumberInvoice(invoice.getNumberInvoice());
					// Payment State
					if (taxeExpirie.getPaymentState() != null
							&& taxeExpirie.getPaymentState().getPaymentStateType() != null) {
						accountingEntry.setPaymentStateType(taxeExpirie
								.getPaymentState().getPaymentStateType());
					}
					// Payment Mode
					if (taxeExpirie.getPaymentMode() != null
							&& taxeExpirie.getPaymentMode().getPaymentModeType() != null) {
						accountingEntry.setPaymentModeType(taxeExpirie
								.getPaymentMode().getPaymentModeType());
					}
					// Date invoice
					if (invoice.getDateTaxe() != null) {
						accountingEntry.setDateInvoice(invoice.getDateTaxe());
					}

					// Différenciation du traitement.
					switch (taxeExpirie.getPaymentState()) {
					case TO_SETTLE:
						accountingEntry.setDateAccountingEntry(taxeExpirie
								.getDateExpirie());
						accountingEntry.setAmountToSettled(taxeExpirie.getAmount());
						accountingEntry.setDebit(taxeExpirie.getAmount());
						AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
						break;
					case POSTPONED:
						if (taxeExpirie.isSettled()) {
							// Register1
							accountingEntry
									.setDateAccountingEntry(taxeExpirie
											.getDateSettled());
							accountingEntry.setAmountSettled(taxeExpirie
									.getAmount());
							accountingEntry.setDebit(taxeExpirie.getAmount());
							AccountingEntryFactory.getAccountingEntryService().add(
									accountingEntry);
							if (taxeExpirie.isRejected()) {
								// Register2
								accountingEntry = accountingEntry.cloneDeep();
								accountingEntry.setAmountSettled(0d);
								accountingEntry.setDebit(0d);
								accountingEntry
										.setDateAccountingEntry(taxeExpirie
												.getDateRejected());
								accountingEntry.setAmountCashed(taxeExpirie
										.getAmount());
								accountingEntry.setCredit(taxeExpirie
										.getAmount());
								AccountingEntryFactory.getAccountingEntryService().add(
										accountingEntry);
							}
						} else {
							// Register
							accountingEntry
									.setDateAccountingEntry(taxeExpirie
											.getDatePostponed());
							accountingEntry.setAmountToSettled(taxeExpirie
									.getAmount());
							accountingEntry.setDebit(taxeExpirie.getAmount());
							AccountingEntryFactory.getAccountingEntryService().add(
									accountingEntry);
						}
						break;
					case SETTLED:
						// Register 1
						accountingEntry.setDateAccountingEntry(taxeExpirie
								.getDateSettled());
						accountingEntry.setAmountSettled(taxeExpirie.getAmount());
						accountingEntry.setDebit(taxeExpirie.getAmount());
						AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
						if (taxeExpirie.isRejected()) {
							// Register 2
							accountingEntry = accountingEntry.cloneDeep();
							accountingEntry.setAmountSettled(0d);
							accountingEntry.setDebit(0d);
							accountingEntry.setDateAccountingEntry(taxeExpirie
									.getDateRejected());
							accountingEntry.setAmountCashed(taxeExpirie
									.getAmount());
							accountingEntry.setCredit(taxeExpirie.getAmount());
							AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);
						}
						break;
					default:
						break;
					}
				}
			}
		}

		// Rafraichir l'état des soldes.
		BankAccountFactory.getBankAccountService().updateBalances();
	}

	/**
	 * Writes analytic rows for each non-null detail, fanned out over its hierarchy: three rows
	 * when a subcategory with category and nature is set, two for a category with nature, one for
	 * a nature alone, and none otherwise. Every row carries the detail's full amount.
	 */
	private void addNcsEntrys(Taxe invoice) throws ErrorException {
		if (invoice != null && invoice.getTaxeExpiries() != null) {
			// Ecriture analytique
			for (TaxeDetail taxeDetail : invoice.getTaxeDetails()) {
				if (taxeDetail != null) {
					NcsEntry ncsEntry = new NcsEntry();
					// Lien vers la facture
					// Analyse
					ncsEntry.setPartType(PartType.TAXE);
					ncsEntry.setIdInvoice(invoice.getId());
					ncsEntry.setAmount(taxeDetail.getAmount());
					ncsEntry.setDateNcsEntry(invoice.getDateTaxe());
					ncsEntry.setIdDetail(taxeDetail.getId());
					ncsEntry.setTier(invoice.getTier());
					ncsEntry.setRefundType(RefundType.EMPTY);
					ncsEntry.setVat(taxeDetail.getVat());
					// Add to SubCategory
					if (taxeDetail.getSubCategory() != null && taxeDetail.getSubCategory().getCategory() != null && taxeDetail.getSubCategory().getCategory().getNature() != null) {				
						ncsEntry.setLocale(taxeDetail.getSubCategory().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.SUB_CATEGORY);
						ncsEntry.setIdNcs(taxeDetail.getSubCategory().getId());
						ncsEntry.setTheme(taxeDetail.getTheme());
						ncsEntry.setIdParent(taxeDetail.getSubCategory().getCategory().getId());
						ncsEntry.setSubCategory(taxeDetail.getSubCategory());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);
						// Add to Category
						ncsEntry = ncsEntry.cloneDeep();
						ncsEntry.setLocale(taxeDetail.getSubCategory().getCategory().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.CATEGORY);
						ncsEntry.setIdNcs(taxeDetail.getSubCategory().getCategory().getId());
						ncsEntry.setTheme(taxeDetail.getTheme());
						ncsEntry.setIdParent(taxeDetail.getSubCategory().getCategory().getNature().getId());
						ncsEntry.setCategory(taxeDetail.getCategory());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);
						// Add to Nature
						ncsEntry = ncsEntry.cloneDeep();
						ncsEntry.setLocale(taxeDetail.getSubCategory().getCategory().getNature().getLocale());
						ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
						ncsEntry.setIdNcs(taxeDetail.getSubCategory().getCategory().getNature().getId());
						ncsEntry.setTheme(taxeDetail.getTheme());
						// The nature row is the top of the tree and has no parent id.
						ncsEntry.setIdParent(null);
						ncsEntry.setNature(taxeDetail.getNature());
						NcsEntryFactory.getNcsEntryService().add(ncsEntry);
					} else {
						// Add to Category
						if (taxeDetail.getCategory() != null && taxeDetail.getCategory().getNature() != null) {
							ncsEntry.setLocale(taxeDetail.getCategory().getLocale());
							ncsEntry.setNcsAnalyseType(NcsAnalyseType.CATEGORY);
							ncsEntry.setIdNcs(taxeDetail.getCategory().getId());
							ncsEntry.setTheme(taxeDetail.getTheme());
							ncsEntry.setIdParent(taxeDetail.getCategory().getNature().getId());
							ncsEntry.setCategory(taxeDetail.getCategory());
							NcsEntryFactory.getNcsEntryService().add(ncsEntry);
							// Add to Nature
							ncsEntry = ncsEntry.cloneDeep();
							ncsEntry.setLocale(taxeDetail.getCategory().getNature().getLocale());
							ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
							ncsEntry.setIdNcs(taxeDetail.getCategory().getNature().getId());
							ncsEntry.setTheme(taxeDetail.getTheme());
							ncsEntry.setIdParent(null);
							ncsEntry.setNature(taxeDetail.getNature());
							NcsEntryFactory.getNcsEntryService().add(ncsEntry);
							
						} else {
							if (taxeDetail.getNature() != null) {
								// Add to Nature
								ncsEntry.setLocale(taxeDetail.getNature().getLocale());
								ncsEntry.setNcsAnalyseType(NcsAnalyseType.NATURE);
								ncsEntry.setIdNcs(taxeDetail.getNature().getId());
								ncsEntry.setTheme(taxeDetail.getTheme());
								ncsEntry.setIdParent(null);
								ncsEntry.setNature(taxeDetail.getNature());
								NcsEntryFactory.getNcsEntryService().add(ncsEntry);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Writes one treasury row per non-null detail. The debit is the detail amount and
	 * amountInvoice is the whole taxe amount. Unlike the ncs rows, the refund type is taken from
	 * the taxe.
	 */
	private void addInvoiceDetail(Taxe invoice) throws ErrorException {
		if (invoice != null && invoice.getTaxeDetails() != null) {
			// Ecriture analytique journal de trésorerie
			for (TaxeDetail taxeDetail : invoice.getTaxeDetails()) {
				if (taxeDetail != null) {
					InvoiceDetail invoiceDetail = new InvoiceDetail();
					invoiceDetail.setRefundType(invoice.getRefundType());
					// Lien vers la facture
					// Analyse
					invoiceDetail.setPartType(PartType.TAXE);
					invoiceDetail.setIdInvoice(invoice.getId());
					invoiceDetail.setAmountInvoice(invoice.getAmount());
					invoiceDetail.setDebit(taxeDetail.getAmount());
					invoiceDetail.setDateInvoice(invoice.getDateTaxe());
					invoiceDetail.setIdDetail(taxeDetail.getId());
					invoiceDetail.setTier(invoice.getTier());
					invoiceDetail.setNumberInvoice(invoice.getNumberInvoice());
					invoiceDetail.setTheme(taxeDetail.getTheme());
					invoiceDetail.setSubCategory(taxeDetail.getSubCategory());
					invoiceDetail.setCategory(taxeDetail.getCategory());
					invoiceDetail.setNature(taxeDetail.getNature());
					InvoiceDetailFactory.getInvoiceDetailService().add(invoiceDetail);
				}
			}
		}
	}

	private void addJournalTva(Taxe invoice) throws ErrorException {
		// When VAT is deductible at invoice date, one row is written per detail with a non-zero
		// rate, dated on the invoice. Otherwise VAT is spread over the settled expiries and dated
		// on each settlement.
		if (invoice.isVatDeductibleDateInvoice()) {
			// Ecriture analytique journal de la tva
			if (invoice != null && invoice.getTaxeDetails() != null) {
				for (TaxeDetail taxeDetail : invoice.getTaxeDetails()) {
					if (taxeDetail != null && taxeDetail.getVat() != null
							&& taxeDetail.getVat().getRate() != 0d) {
						JournalVat journalVat = new JournalVat();
						journalVat.setAmountInvoiceHt(invoice.getAmount());
						journalVat.setCategory(taxeDetail.getCategory());
						journalVat.setCredit(0d);
						journalVat.setDebit(taxeDetail.getAmount());
						journalVat.setDateVat(invoice.getDateTaxe());
						journalVat.setIdInvoice(invoice.getId());
						journalVat.setNature(taxeDetail.getNature());
						journalVat.setNumberInvoice(invoice.getNumberInvoice());
						journalVat.setPartType(PartType.TAXE);
						journalVat.setVatPartType(VatPartType.INVOICE);
						journalVat.setSubCategory(taxeDetail.getSubCategory());
						journalVat.setTheme(taxeDetail.getTheme());
						journalVat.setTier(invoice.getTier());
						journalVat.setVat(taxeDetail.getVat());
						journalVat.setVatDateType(VatDateType.INVOICE);
						// The detail's TTC and HT amounts are passed to the tool with
						// VatType.EMPTY; the tool fills in the journal amounts for the part,
						// refund and localisation types.
						JournalVatTools.getInstance().processamoutJournalVat(
								journalVat, PartType.TAXE,
								invoice.getRefundType(),
								invoice.getVatLocalizationType(),
								VatType.EMPTY, taxeDetail.getAmountTotalTTC(),
								taxeDetail.getAmount());
						JournalVatFactory.getJournalVatService().add(journalVat);
					}
				}
			}
		} else {
			// Calcul de la tva à partir du réglement.
			Map<CalculVatType, Double> listVatType = new HashMap<CalculVatType, Double>();
			// Added list Vat
			if (invoice != null && invoice.getTaxeDetails() != null) {
				for (TaxeDetail taxeDetail : invoice.getTaxeDetails()) {
					if (taxeDetail != null && taxeDetail.getVat() != null
							&& taxeDetail.getVat().getRate() != 0d) {
						// Details whose CalculVatType keys are equal under its equals and hashCode
						// share one TTC total; a zero-rate detail adds nothing.
						CalculVatType calculVatType = new CalculVatType(
								VatType.EMPTY, taxeDetail.getVat());
						if (listVatType.containsKey(calculVatType)) {
							Double dTmp = listVatType.get(calculVatType);
							listVatType.put(calculVatType, dTmp
									+ taxeDetail.getAmountTotalTTC());
						} else {
							listVatType.put(calculVatType,
									taxeDetail.getAmountTotalTTC());
						}
					}
				}
			}
			// The shares are computed against the taxe's amountTTC. Each value is divided by 100
			// below, so it is read as a percent.
			Map<CalculVatType, Double> listPourcentVat = ToolsHomeServer.getInstance()
					.getListPourcentVat(listVatType, invoice.getAmountTTC());
			if (listPourcentVat != null && !listPourcentVat.isEmpty()) {
				if (invoice != null && invoice.getTaxeExpiries() != null) {
					for (TaxeExpirie taxeExpirie : invoice.getTaxeExpiries()) {
						// Only settled expiries produce VAT rows here; unsettled or merely
						// postponed ones contribute nothing yet.
						if (taxeExpirie != null && taxeExpirie.isSettled()) {
							for (Map.Entry<CalculVatType, Double> entry : listPourcentVat
									.entrySet()) {
								CalculVatType calculVatType = entry.getKey();
								if (entry != null && entry.getValue() != null
										&& entry.getKey() != null
										&& calculVatType != null
										&& calculVatType.getVat() != null
										&& calculVatType.getVatType() != null) {
									// Example: with amountSettled 120, a share of 50 and a rate of
									// 20, TTC is round(120 * 50 / 100) = 60.00 and HT is round(60
									// / 1.2) = 50.00. The HT value becomes the debit.
									double newAmountTTC = ToolsCommon
											.getInstance().round(
													taxeExpirie
															.getAmountSettled()
															* entry
																	.getValue() / 100d,
													2);
									double newAmountHt = ToolsCommon
											.getInstance().round(
													newAmountTTC
															/ (1 + (calculVatType
																	.getVat()
																	.getRate() / 100)),
													2);
									// Register
									JournalVat journalVat = new JournalVat();
									journalVat.setAmountInvoiceHt(invoice
											.getAmount());
									journalVat.setCredit(0d);
									journalVat.setDebit(newAmountHt);
									// Date du règlement.
									journalVat.setDateVat(taxeExpirie.getDateSettled());
									journalVat.setIdInvoice(invoice.getId());
									journalVat.setNumberInvoice(invoice
											.getNumberInvoice());
									journalVat.setPartType(PartType.TAXE);
									journalVat
											.setVatPartType(VatPartType.INVOICE);
									journalVat.setTier(invoice.getTier());
									journalVat.setVat(calculVatType.getVat());
									journalVat
											.setVatDateType(VatDateType.SETTLED);
									JournalVatTools
											.getInstance()
											.processamoutJournalVat(
													journalVat,
													PartType.TAXE,
													invoice.getRefundType(),
													invoice.getVatLocalizationType(),
													calculVatType.getVatType(),
													newAmountTTC, newAmountHt);
									// Writes one row per settled expirie and VAT key, dated on the
									// settlement with VatDateType.SETTLED.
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
