/*
 * Normalises and validates a taxe due date. init clears payment fields that do not fit the payment
 * mode. It then uses the payment state to set the effect date and state flags and to split the
 * amount into settled, postponed, to-settle and unpaid buckets. verify calls init first, then adds
 * payment-mode and per-state errors to the generic verification result.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.taxe.TaxeExpirie;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Titre :</b> TaxeExpirieServiceImpl<br/>
 * <b>Description :</b> Implementation des traitements des échéances de taxe<br/>
 */
@DisallowedWhenAccountNoBuy
public class TaxeExpirieServiceImpl extends
		AbstractPersistService<TaxeExpirie> implements TaxeExpirieService {

	public TaxeExpirieServiceImpl() {
		super(TaxeExpirie.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<MessageKey> verify(TaxeExpirie entity) throws ErrorException {
		// Because init runs first, the checks below see the normalised state; for example, in
		// SARL_EDITION a settled due date already has its due date copied into the settled date.
		init(entity);
		List<MessageKey> listError = new ArrayList<MessageKey>();
		listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));
		// A null entity, or one without a payment state, gets the single error.taxe.expirie, and
		// none of the payment-mode checks run.
		if (entity != null && entity.getPaymentState() != null) {

			if (entity.getPaymentMode() != null
					&& entity.getPaymentMode().equals(
							TaxePaymentModeType.CREDIT_CARD)
					&& entity.getBankCard() == null) {
				listError.add(new MessageKey("error.bank.card"));
			}
			// A bank account of the WALLET type may only go with the WALLLET payment mode; any
			// other mode paired with it is an error.
			if (entity.getPaymentMode() != null
					&& entity.getBankAccount() != null
					&& entity.getBankAccount().getBankAccountType() != null
					&& !entity.getPaymentMode().equals(
							TaxePaymentModeType.WALLLET)
					&& entity.getBankAccount().getBankAccountType()
							.equals(BankAccountType.WALLET)) {
				listError.add(new MessageKey("error.bank.account.account"));
			}

			switch (entity.getPaymentState()) {
			// ////////
			// REGEL - 1
			// ////////
			// Si Réglé --> date Réglé doit être renseignée
			case SETTLED:
				// For a settled due date, a missing settled date is an error only in BASE_EDITION,
				// and a missing rejection date is checked only when a settled date exists.
				if (entity.getDateSettled() != null) {
					// Si Rejeté --> date Rejeté doit être renseignée
					if (entity.isRejected() && entity.getDateRejected() == null) {
						listError.add(new MessageKey("error.settled.date.rejected"));
					}
				} else {
					switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
					case BASE_EDITION:
						listError.add(new MessageKey("error.settled.date.settled"));
						break;
					default:
						break;
					}
				}
				break;

			// ////////
			// REGEL - 2
			// ////////
			// Si Reporté --> date Reporté doit être renseignée
			case POSTPONED:
				if (entity.getDatePostponed() == null) {
					listError.add(new MessageKey("error.postponed.date.postponed"));
				}
				// Doubtful or unpaid postponed due dates skip the settlement checks. Otherwise a
				// settled one lacking a settled date reports only that error, and failing that, a
				// rejected one lacking a rejection date is reported.
				if (!entity.isDoubtful() && !entity.isUnpaid()) {
					// Si Réglé --> date Réglé doit être renseignée

					if (entity.isSettled() && entity.getDateSettled() == null) {
						listError.add(new MessageKey("error.postponed.date.settled"));
					} else {
						// Si Rejeté --> date Rejeté doit être renseignée
						if (entity.isRejected()
								&& entity.getDateRejected() == null) {
							listError.add(new MessageKey("error.postponed.date.rejected"));
						}
					}
				}
				break;
			default:
				break;
			}
		} else {
			listError.add(new MessageKey("error.taxe.expirie"));
		}
		return listError;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(TaxeExpirie taxeExpirie) {
		if (taxeExpirie == null) {
			return;
		}
		// Payment details are kept only for their own mode: cheque modes keep the cheque number,
		// the card mode keeps the bank card, and any other or missing mode drops both.
		if (taxeExpirie != null && taxeExpirie.getPaymentMode() != null) {
			switch (taxeExpirie.getPaymentMode()) {
			case BANK_CHECK:
			case CHECK:
				taxeExpirie.setBankCard(null);
				break;
			case CREDIT_CARD:
				taxeExpirie.setNumberCheque(null);
				break;
			default:
				taxeExpirie.setNumberCheque(null);
				taxeExpirie.setBankCard(null);
				break;
			}
		} else {
			taxeExpirie.setNumberCheque(null);
			taxeExpirie.setBankCard(null);
		}

		if (taxeExpirie.getPaymentState() != null) {
			switch (taxeExpirie.getPaymentState()) {
			// A settled due date takes its settled date as effect date, except in the SARL, HOME,
			// AE and AS editions, where both are forced to the due date; the whole amount moves to
			// the settled bucket.
			case SETTLED:
				// Règles Taxe
				taxeExpirie.setDateEffect(taxeExpirie.getDateSettled());
				// Règles Galmelia
				switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
				case SARL_EDITION:
				case HOME_EDITION:
				case AE_EDITION:
				case AS_EDITION:
					taxeExpirie.setDateSettled(taxeExpirie.getDateExpirie());
					taxeExpirie
							.setDateEffect(taxeExpirie.getDateExpirie());
					break;
				default:
					break;
				}

				taxeExpirie.setCanceled(false);
				taxeExpirie.setSettled(true);
				taxeExpirie.setDatePostponed(null);
				// The rejected flag is left as given, and its date is kept only while that flag is
				// set.
				if (!taxeExpirie.isRejected()) {
					taxeExpirie.setDateRejected(null);
				}
				taxeExpirie.setDoubtful(false);
				taxeExpirie.setPostponed(false);
				taxeExpirie.setUnpaid(false);

				taxeExpirie.setAmountPostponed(0.0);
				taxeExpirie.setAmountSettled(taxeExpirie.getAmount());
				taxeExpirie.setAmountToSettled(0.0);
				taxeExpirie.setAmountUnpaid(0.0);
				break;
			case POSTPONED:
				taxeExpirie.setDateEffect(taxeExpirie.getDatePostponed());
				taxeExpirie.setCanceled(false);
				taxeExpirie.setPostponed(true);
				// Settlement details count only for a postponed due date that is neither doubtful
				// nor unpaid. If it is settled, the effect date becomes the settled date;
				// otherwise any settled date and rejection are cleared.
				if (!taxeExpirie.isDoubtful() && !taxeExpirie.isUnpaid()) {
					if (taxeExpirie.isSettled()) {
						taxeExpirie
								.setDateEffect(taxeExpirie.getDateSettled());
						if (!taxeExpirie.isRejected()) {
							taxeExpirie.setDateRejected(null);
						}
					} else {
						taxeExpirie.setDateSettled(null);
						taxeExpirie.setRejected(false);
						taxeExpirie.setDateRejected(null);
					}
				}

				// Every bucket is zeroed and the full amount goes to exactly one, by priority
				// unpaid, then settled, then postponed: amount 150, neither unpaid nor settled,
				// gives amountPostponed 150 and zero elsewhere.
				taxeExpirie.setAmountPostponed(0.0);
				taxeExpirie.setAmountSettled(0.0);
				taxeExpirie.setAmountUnpaid(0.0);
				taxeExpirie.setAmountToSettled(0.0);
				if (taxeExpirie.isUnpaid()) {
					taxeExpirie.setAmountUnpaid(taxeExpirie.getAmount());
				} else {
					if (taxeExpirie.isSettled()) {
						taxeExpirie.setAmountSettled(taxeExpirie.getAmount());
					} else {
						taxeExpirie.setAmountPostponed(taxeExpirie.getAmount());
					}
				}
				
				break;
			// A due date still to settle resets settlement, postponement and rejection but keeps
			// the unpaid and doubtful flags, so its amount goes to the unpaid bucket when unpaid
			// and to the to-settle bucket otherwise.
			case TO_SETTLE:
				taxeExpirie.setDateEffect(taxeExpirie.getDateExpirie());
				taxeExpirie.setCanceled(false);
				taxeExpirie.setSettled(false);
				taxeExpirie.setDateSettled(null);
				taxeExpirie.setDatePostponed(null);
				taxeExpirie.setDateRejected(null);
				taxeExpirie.setRejected(false);
				taxeExpirie.setPostponed(false);

				taxeExpirie.setAmountPostponed(0.0);
				taxeExpirie.setAmountSettled(0.0);
				taxeExpirie.setAmountUnpaid(0.0);
				taxeExpirie.setAmountToSettled(0.0);
				if (taxeExpirie.isUnpaid()) {
					taxeExpirie.setAmountUnpaid(taxeExpirie.getAmount());
				} else {
					taxeExpirie.setAmountToSettled(taxeExpirie.getAmount());
				}
				break;
			// Cancelling clears every other flag and date and zeroes all four amounts, so the
			// buckets sum to zero rather than to the amount.
			case CANCELED:
				taxeExpirie.setDateEffect(taxeExpirie.getDateExpirie());
				taxeExpirie.setCanceled(true);
				taxeExpirie.setSettled(false);
				taxeExpirie.setDateSettled(null);
				taxeExpirie.setDatePostponed(null);
				taxeExpirie.setDateRejected(null);
				taxeExpirie.setDoubtful(false);
				taxeExpirie.setPostponed(false);
				taxeExpirie.setRejected(false);
				taxeExpirie.setUnpaid(false);

				taxeExpirie.setAmountPostponed(0.0);
				taxeExpirie.setAmountSettled(0.0);
				taxeExpirie.setAmountToSettled(0.0);
				taxeExpirie.setAmountUnpaid(0.0);
				break;
			default:
				// Any other state resets like a cancellation but leaves the canceled flag false.
				taxeExpirie.setDateEffect(taxeExpirie.getDateExpirie());
				taxeExpirie.setCanceled(false);
				taxeExpirie.setSettled(false);
				taxeExpirie.setDateSettled(null);
				taxeExpirie.setDatePostponed(null);
				taxeExpirie.setDateRejected(null);
				taxeExpirie.setDoubtful(false);
				taxeExpirie.setPostponed(false);
				taxeExpirie.setRejected(false);
				taxeExpirie.setUnpaid(false);

				taxeExpirie.setAmountPostponed(0.0);
				taxeExpirie.setAmountSettled(0.0);
				taxeExpirie.setAmountToSettled(0.0);
				taxeExpirie.setAmountUnpaid(0.0);
				break;
			}
		}
	}
}
