/*
 * Persists bank transfers between a debtor and a creditor account and keeps their accounting
 * entries and account balances in step with each saved transfer. init derives the transfer type
 * from the two accounts' types, card and bank tiers, and the repetition count from the repetition
 * settings; verify runs init before the base checks. add and update delete the transfer's BANK
 * accounting entries, write a fresh creditor/debtor pair from the saved result and recompute
 * balances, while remove only deletes entries and recomputes. repetition saves one shifted clone
 * per occurrence through add. The two reconciliation methods mark one side paid and merge that
 * with the other side's recorded state before calling update.
 */
package com.galmelia.home.service.transfer;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.AccountingEntryTools;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.PaymentModeType;
import com.galmelia.home.entity.model.PaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.transfer.Transfer;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.transfer.model.TransferReconciliationType;
import com.galmelia.home.entity.transfer.model.TransferType;
import com.galmelia.home.service.accountingentry.AccountingEntryFactory;
import com.galmelia.home.service.bankaccount.BankAccountFactory;
import com.galmelia.home.service.profile.ProfileFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DisallowedWhenAccountNoBuy
public class TransferServiceImpl extends AbstractPersistService<Transfer> implements TransferService {

	/**
	 * The entity class is handed to the base persistence service.
	 */
	public TransferServiceImpl() {
		super(Transfer.class);
	}

	@Override
	protected void repetition(Transfer transferRef) throws ErrorException {
		List<Transfer> transfers = new ArrayList<>();
		if (transferRef != null && transferRef.getRepetition() != null) {
			if (transferRef.getRepetition().getNbRepetition() > 0
					&& transferRef.getRepetition().getFrequencyType() != null
					&& !transferRef.getRepetition().getFrequencyType().equals(FrequencyType.NO_REPETITON)
					&& !transferRef.getRepetition().getFrequencyType().equals(FrequencyType.EMPTY)) {

				// With a count of 3, getDate is called with offsets 1, 2 and 3 from the reference
				// dates, giving three new transfers; the reference transfer itself is not among
				// them.
				for (int i = 1; i <= transferRef.getRepetition().getNbRepetition(); i++) {
					Transfer transfer = transferRef.cloneDeep();
					transfer.setDateDebit(ToolsCommon.getInstance().getDate(transferRef.getRepetition().getFrequencyType(), transfer.getDateDebit(), i));
					transfer.setDateCredit(ToolsCommon.getInstance().getDate(transferRef.getRepetition().getFrequencyType(), transfer.getDateCredit(), i));
					// Each clone starts unpaid on both sides and unreconciled, whatever state the
					// reference had reached.
					transfer.setPaymentCreditorTransferStateType(PaymentCreditorTransferStateType.TO_CASHED);
					transfer.setPaymentDebtorTransferStateType(PaymentDebtorTransferStateType.TO_SETTLE);
					// A blank repetition keeps a clone from carrying the series settings of the
					// reference.
					transfer.setRepetition(new Repetition());
					transfer.setTransferReconciliationType(TransferReconciliationType.EMPTY);
					transfers.add(transfer);
				}
			}
			if (!transfers.isEmpty()) {
				for (Transfer transferClone : transfers) {
					// Going through this.add, not the base add, gives every clone its own
					// accounting entries and a balance refresh.
					this.add(transferClone);
				}
			}
		}
	}

	@Override
	public void setReconciliationCheckDebtor(Date date, Long idTransfer) throws ErrorException {
		if (date != null && idTransfer != null) {
			Transfer transfer = this.get(idTransfer);
			if (transfer != null) {
				transfer.setDateDebit(date);
				transfer.setPaymentDebtorTransferStateType(PaymentDebtorTransferStateType.SETTLED);
				boolean creditor = false;
				if (transfer.getTransferReconciliationType() != null
						&& (transfer.getTransferReconciliationType().equals(TransferReconciliationType.CREDITOR_RECONCILE)
								|| transfer.getTransferReconciliationType().equals(TransferReconciliationType.RECONCILE))) {
					creditor = true;
				}
				// When the stored reconciliation type is null it stays null, because
				// setReconciliationCheck only acts on a non-null type; the SETTLED state and date
				// are still saved.
				setReconciliationCheck(transfer, creditor, true);
				// Going through update rebuilds the accounting entries, so the new debit date,
				// SETTLED state and reconciliation reach them.
				this.update(transfer);
			}
		}
	}

	/**
	 * Maps the two flags to a type: both true gives RECONCILE, only creditor gives
	 * CREDITOR_RECONCILE, only debtor gives DEBTOR_RECONCILE, neither gives NO_RECONCILE. Exactly
	 * one branch applies for any pair of flags.
	 */
	private void setReconciliationCheck(Transfer transfer, boolean creditor, boolean debtor) throws ErrorException {
		if (transfer != null) {
			if (transfer.getTransferReconciliationType() != null) {
				if (creditor && !debtor) {
					transfer.setTransferReconciliationType(TransferReconciliationType.CREDITOR_RECONCILE);
				}
				if (debtor && !creditor) {
					transfer.setTransferReconciliationType(TransferReconciliationType.DEBTOR_RECONCILE);
				}
				if (debtor && creditor) {
					transfer.setTransferReconciliationType(TransferReconciliationType.RECONCILE);
				}
				if (!debtor && !creditor) {
					transfer.setTransferReconciliationType(TransferReconciliationType.NO_RECONCILE);
				}
			}
		}
	}

	@Override
	public List<MessageKey> verify(Transfer entity) throws ErrorException {
		// Runs first so the derived transfer type and repetition count are set before the base
		// checks see the entity.
		init(entity);
		List<MessageKey> listError = super.verify(entity);
		// the debtor card must belong to the debtor account
		if (entity != null && entity.getBankAccountDebtor() != null && entity.getBankCardDebtor() != null && entity.getBankCardDebtor().getBankAccount() != null
				&& !entity.getBankAccountDebtor().getId().equals(entity.getBankCardDebtor().getBankAccount().getId())) {
			listError.add(new MessageKey("error.bank.card.1"));
		}
		return listError;
	}

	protected boolean testLimitedVersion() {
		return true;
	}

	@Override
	public void init(Transfer entity) {
		super.init(entity);
		if (entity != null) {
			// derive the transfer type from the kinds of accounts involved
			if (entity.getBankAccountCreditor() != null && entity.getBankAccountDebtor() != null && entity.getBankAccountCreditor().getBankAccountType() != null
					&& entity.getBankAccountDebtor().getBankAccountType() != null) {
				if (entity.getBankAccountCreditor().getBankAccountType().equals(BankAccountType.WALLET)
						&& !entity.getBankAccountDebtor().getBankAccountType().equals(BankAccountType.WALLET)) {
					if (entity.getBankCardDebtor() != null) {
						entity.setTransferType(TransferType.WITHDRAWAL_CB);
					} else {
						entity.setTransferType(TransferType.WITHDRAWAL_WICKET);
					}
				}
				if (entity.getBankAccountDebtor().getBankingCoordinate() != null && entity.getBankAccountDebtor().getBankingCoordinate().getTier() != null
						&& entity.getBankAccountCreditor().getBankingCoordinate() != null && entity.getBankAccountCreditor().getBankingCoordinate().getTier() != null
						&& !entity.getBankAccountCreditor().getBankAccountType().equals(BankAccountType.WALLET)
						&& !entity.getBankAccountDebtor().getBankAccountType().equals(BankAccountType.WALLET)) {
					// Tier ids are compared, so two accounts at one tier, say both at tier 7, give
					// TRANSFER_INTERN, and tiers 7 and 9 give TRANSFER_INTERBANK.
					if (entity.getBankAccountCreditor().getBankingCoordinate().getTier().getId().equals(entity.getBankAccountDebtor().getBankingCoordinate().getTier().getId())) {
						entity.setTransferType(TransferType.TRANSFER_INTERN);
					} else {
						entity.setTransferType(TransferType.TRANSFER_INTERBANK);
					}
				}
				if (entity.getBankAccountDebtor().getBankAccountType().equals(BankAccountType.WALLET)) {
					entity.setTransferType(TransferType.DISCOUNT_SPECIES);
				}
			}

			// The count is recomputed from the frequency, the debit date and the repetition end
			// date, replacing any count already set, and only when the end date is present and the
			// frequency is a real one.
			if (entity.getRepetition() != null && entity.getRepetition().getDateRepetition() != null && entity.getRepetition().getFrequencyType() != null && !entity.getRepetition().getFrequencyType().equals(FrequencyType.NO_REPETITON)
					&& !entity.getRepetition().getFrequencyType().equals(FrequencyType.EMPTY)) {
				entity.getRepetition()
						.setNbRepetition(ToolsCommon.getInstance().getNbRepetition(entity.getRepetition().getFrequencyType(), entity.getDateDebit(), entity.getRepetition().getDateRepetition()));
			}

		}

	}

	@Override
	public void setReconciliationCheckCreditor(Date date, Long idTransfer) throws ErrorException {
		if (date != null && idTransfer != null) {
			Transfer transfer = this.get(idTransfer);
			if (transfer != null) {
				transfer.setDateCredit(date);
				transfer.setPaymentCreditorTransferStateType(PaymentCreditorTransferStateType.CASHED);
				boolean debtor = false;
				if (transfer.getTransferReconciliationType() != null
						&& (transfer.getTransferReconciliationType().equals(TransferReconciliationType.DEBTOR_RECONCILE) || transfer.getTransferReconciliationType().equals(TransferReconciliationType.RECONCILE))) {
					debtor = true;
				}
				setReconciliationCheck(transfer, true, debtor);
				this.update(transfer);
			}
		}
	}

	@Override
	public Result add(Transfer entity) throws ErrorException {
		Result result = super.add(entity);
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.BANK);
		addAccountingEntrys(result);

		return result;
	}

	@Override
	public Result update(Transfer entity) throws ErrorException {
		Result result = super.update(entity);
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.BANK);
		addAccountingEntrys(result);

		return result;
	}

	@Override
	public void remove(Transfer entity) throws ErrorException {
		super.remove(entity);
		AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.BANK);
		BankAccountFactory.getBankAccountService().updateBalances();
	}

	/**
	 * Writes nothing and skips the balance refresh unless the result holds a Transfer with both
	 * dates and both accounts set. The creditor entry is dated and classified from the credit side
	 * and the debtor entry from the debit side, each carrying the transfer amount.
	 */
	private void addAccountingEntrys(Result result) throws ErrorException {
		if (result != null && result.getResult() instanceof Transfer) {
			Transfer transfer = (Transfer) result.getResult();
			if (transfer != null && transfer.getDateCredit() != null && transfer.getDateDebit() != null && transfer.getBankAccountCreditor() != null
					&& transfer.getBankAccountDebtor() != null) {
				AccountingEntry accountingEntryCreditor = new AccountingEntry();
				accountingEntryCreditor.setBankAccount(transfer.getBankAccountCreditor());
				accountingEntryCreditor.setPartType(PartType.BANK);
				accountingEntryCreditor.setRefundType(RefundType.EMPTY);
				// The transfer id is stored as invoice id, the same key add, update and remove
				// pass to removesCorrespondingToInvoice with PartType.BANK.
				accountingEntryCreditor.setIdInvoice(transfer.getId());
				accountingEntryCreditor.setIdExpirie(transfer.getId());
				// Runs with the credit date and current profile before amounts, states, payment
				// mode and dates are filled in below.
				AccountingEntryTools.getInstance().processAccountingEntry(transfer.getDateCredit(), ProfileFactory.getProfileService().getProfile(), accountingEntryCreditor,
						PartType.BANK, RefundType.EMPTY);
				// CASHED books the amount as cashed; any other or null creditor state books it as
				// still to be cashed.
				if (transfer.getPaymentCreditorTransferStateType() != null && transfer.getPaymentCreditorTransferStateType().equals(PaymentCreditorTransferStateType.CASHED)) {
					accountingEntryCreditor.setAmountCashed(transfer.getAmount());
					accountingEntryCreditor.setPaymentStateType(PaymentStateType.CASHED);
				} else {
					accountingEntryCreditor.setAmountToCashed(transfer.getAmount());
					accountingEntryCreditor.setPaymentStateType(PaymentStateType.TO_CASHED);
				}
				accountingEntryCreditor.setCredit(transfer.getAmount());
				// Switching on a null transfer type throws a NullPointerException, so the type
				// must be set before saving; types outside the listed cases leave the payment mode
				// unset.
				switch (transfer.getTransferType()) {
				case TRANSFER_INTERBANK:
				case TRANSFER_INTERN:
					accountingEntryCreditor.setPaymentModeType(PaymentModeType.TRANSFER);
					break;
				case WITHDRAWAL_CB:
				case WITHDRAWAL_WICKET:
					accountingEntryCreditor.setPaymentModeType(PaymentModeType.WALLLET);
					break;
				case DISCOUNT_SPECIES:
					accountingEntryCreditor.setPaymentModeType(PaymentModeType.DEPOSIT_SPECIES);
					break;
				default:
					break;
				}
				if (transfer.getDateCredit() != null) {
					accountingEntryCreditor.setDateInvoice(transfer.getDateCredit());
				}
				accountingEntryCreditor.setDateAccountingEntry(transfer.getDateCredit());

				// Only CREDITOR_RECONCILE and RECONCILE count as reconciled on the creditor side;
				// a DEBTOR_RECONCILE transfer still has an unreconciled credit entry.
				if (transfer.getTransferReconciliationType() != null) {
					switch (transfer.getTransferReconciliationType()) {
					case CREDITOR_RECONCILE:
					case RECONCILE:
						accountingEntryCreditor.setReconciliationType(ReconciliationType.RECONCILE);
						break;

					default:
						accountingEntryCreditor.setReconciliationType(ReconciliationType.NO_RECONCILE);
						break;
					}
				} else {
					accountingEntryCreditor.setReconciliationType(ReconciliationType.NO_RECONCILE);
				}

				AccountingEntryFactory.getAccountingEntryService().add(accountingEntryCreditor);

				// Built like the creditor entry but from the debit date, debtor account and debtor
				// state, with the amount as a debit.
				AccountingEntry accountingEntryDebtor = new AccountingEntry();
				accountingEntryDebtor.setBankAccount(transfer.getBankAccountDebtor());
				accountingEntryDebtor.setPartType(PartType.BANK);
				accountingEntryDebtor.setRefundType(RefundType.EMPTY);
				accountingEntryDebtor.setIdInvoice(transfer.getId());
				accountingEntryDebtor.setIdExpirie(transfer.getId());
				AccountingEntryTools.getInstance().processAccountingEntry(transfer.getDateDebit(), ProfileFactory.getProfileService().getProfile(), accountingEntryDebtor,
						PartType.BANK, RefundType.EMPTY);
				// SETTLED books the amount as settled; any other or null debtor state books it as
				// still to settle.
				if (transfer.getPaymentDebtorTransferStateType() != null && transfer.getPaymentDebtorTransferStateType().equals(PaymentDebtorTransferStateType.SETTLED)) {
					accountingEntryDebtor.setAmountSettled(transfer.getAmount());
					accountingEntryDebtor.setPaymentStateType(PaymentStateType.SETTLED);
				} else {
					accountingEntryDebtor.setAmountToSettled(transfer.getAmount());
					accountingEntryDebtor.setPaymentStateType(PaymentStateType.TO_SETTLE);
				}
				accountingEntryDebtor.setDebit(transfer.getAmount());
				switch (transfer.getTransferType()) {
				case TRANSFER_INTERBANK:
				case TRANSFER_INTERN:
					accountingEntryDebtor.setPaymentModeType(PaymentModeType.TRANSFER);
					break;
				case WITHDRAWAL_CB:
				case WITHDRAWAL_WICKET:
					accountingEntryDebtor.setPaymentModeType(PaymentModeType.WALLLET);
					break;
				case DISCOUNT_SPECIES:
					accountingEntryDebtor.setPaymentModeType(PaymentModeType.DEPOSIT_SPECIES);
					break;
				default:
					break;
				}
				if (transfer.getDateDebit() != null) {
					accountingEntryDebtor.setDateInvoice(transfer.getDateDebit());
				}

				accountingEntryDebtor.setDateAccountingEntry(transfer.getDateDebit());

				if (transfer.getTransferReconciliationType() != null) {
					// Only RECONCILE and DEBTOR_RECONCILE mark the debit entry reconciled, the
					// mirror of the creditor rule.
					switch (transfer.getTransferReconciliationType()) {
					case RECONCILE:
					case DEBTOR_RECONCILE:
						accountingEntryDebtor.setReconciliationType(ReconciliationType.RECONCILE);
						break;

					default:
						accountingEntryDebtor.setReconciliationType(ReconciliationType.NO_RECONCILE);
						break;
					}
				} else {
					accountingEntryDebtor.setReconciliationType(ReconciliationType.NO_RECONCILE);
				}

				AccountingEntryFactory.getAccountingEntryService().add(accountingEntryDebtor);
				// Balances are recomputed once, after both entries exist, so they reflect the
				// complete pair.
				BankAccountFactory.getBankAccountService().updateBalances();
			}
		}
	}

}
