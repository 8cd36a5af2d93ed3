/*
 * Checks and normalizes income due dates. init rewrites the flags, dates, effect date and four
 * amount buckets so that they agree with the payment state. It also clears the cheque number and
 * card owner according to the payment mode, and some edition types force the cash date to the due
 * date. verify calls init first, so its per-state date checks see normalized values. It then adds
 * the generic verification errors and a wallet account rule.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.income.IncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.ArrayList;
import java.util.List;

public class IncomeExpirieServiceImpl extends AbstractPersistService<IncomeExpirie> implements IncomeExpirieService {
    /**
     * Default constructor.
     */
    public IncomeExpirieServiceImpl() {
        super(IncomeExpirie.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<MessageKey> verify(IncomeExpirie entity) throws ErrorException {
        // initialisation des attributs en fonction du type de facturation
        init(entity);

        List<MessageKey> listError = new ArrayList<MessageKey>();
        listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));
        // A null entry or a missing payment state yields only "error.income.expirie" beyond the
        // generic errors. The state checks below need a state to switch on.
        if ((entity != null) && (entity.getPaymentState() != null)) {
            // bank account
            if ((entity.getPaymentMode() != null) && (entity.getBankAccount() != null) &&
                    (entity.getBankAccount().getBankAccountType() != null) &&
                    !entity.getPaymentMode().equals(IncomePaymentModeType.WALLET) &&
                    entity.getBankAccount().getBankAccountType().equals(BankAccountType.WALLET)) {
                // un compte wallet n'est utilisable que pour un paiement wallet
                listError.add(new MessageKey("error.bank.account.account")); // NOI18N
            }

            // state
            switch (entity.getPaymentState()) {
                case CASHED:

                    // Only BASE_EDITION reports a missing cash date. Under HOME, AE, AS and SARL
                    // editions, init has already copied the due date into it.
                    if (entity.getDateCashed() == null) {
                        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                            case BASE_EDITION:
                                listError.add(new MessageKey("error.cashed.date.cashed")); // NOI18N
                                break;
                            default:
                                break;
                        }
                    } else if (entity.isRejected() && (entity.getDateRejected() == null)) {
                        listError.add(new MessageKey("error.cashed.date.rejected")); // NOI18N
                    }

                    break;
                case POSTPONED:

                    if (entity.getDatePostponed() == null) {
                        listError.add(new MessageKey("error.postponed.date.postponed")); // NOI18N
                    }

                    // Doubtful or unpaid postponed entries skip the cash and rejection date
                    // checks. When cashed is set, its check wins over the rejection check.
                    if (!entity.isDoubtful() && !entity.isUnpaid()) {
                        if (entity.isCashed() && (entity.getDateCashed() == null)) {
                            listError.add(new MessageKey("error.postponed.date.cashed")); // NOI18N
                        } else if (entity.isRejected() && (entity.getDateRejected() == null)) {
                            listError.add(new MessageKey("error.postponed.date.rejected")); // NOI18N
                        }
                    }

                    break;
                default:
                    break;
            }
        } else {
            listError.add(new MessageKey("error.income.expirie")); // NOI18N
        }

        return listError;
    }

    /**
     * Init entity on new values.
     *
     * @param  incomeExpirie  new values of the entity
     */
    @Override
    public void init(IncomeExpirie incomeExpirie) {
        // initialisation des attributs en fonction du type de facturation
        if (incomeExpirie != null) {
            // CREDIT_CARD keeps the card owner and drops the cheque number. Any other mode clears
            // both fields.
            if (incomeExpirie.getPaymentMode() != null) {
                switch (incomeExpirie.getPaymentMode()) {
                    case CREDIT_CARD:
                        incomeExpirie.setNumberCheque(null);
                        break;
                    default:
                        incomeExpirie.setNumberCheque(null);
                        incomeExpirie.setOwnerBankCard(null);
                        break;
                }
            } else {
                // si pas de mode de paiement, ni numero de cheque ni titulaire de carte
                incomeExpirie.setNumberCheque(null);
                incomeExpirie.setOwnerBankCard(null);
            }

            // A null payment state leaves the flags, dates and amounts as they were, and verify
            // then reports "error.income.expirie".
            if (incomeExpirie.getPaymentState() != null) {
                switch (incomeExpirie.getPaymentState()) {
                    case CANCELED:
                        // A canceled entry takes effect on its due date, with every other flag
                        // false, no secondary dates and all four amount buckets at zero.
                        incomeExpirie.setDateEffect(incomeExpirie.getDateExpirie());
                        incomeExpirie.setCanceled(true);
                        incomeExpirie.setCashed(false);
                        incomeExpirie.setDateCashed(null);
                        incomeExpirie.setDatePostponed(null);
                        incomeExpirie.setDateRejected(null);
                        incomeExpirie.setDoubtful(false);
                        incomeExpirie.setPostponed(false);
                        incomeExpirie.setRejected(false);
                        incomeExpirie.setUnpaid(false);

                        incomeExpirie.setAmountPostponed(0.0);
                        incomeExpirie.setAmountCashed(0.0);
                        incomeExpirie.setAmountToCashed(0.0);
                        incomeExpirie.setAmountUnpaid(0.0);
                        break;
                    case CASHED:
                        // The cash date is the default effect date. The editions listed below
                        // overwrite both it and the cash date with the due date.
                        incomeExpirie.setDateEffect(incomeExpirie.getDateCashed());

                        // si le type de galmelia n'autorise pas a choisir le cash
                        // alors c'est la date d'echeance qui est la meme que la
                        // date de cash
                        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
                            case HOME_EDITION:
                            case AE_EDITION:
                            case AS_EDITION:
                            case SARL_EDITION:
                                incomeExpirie.setDateCashed(incomeExpirie.getDateExpirie());
                                incomeExpirie.setDateEffect(incomeExpirie.getDateExpirie());
                                break;
                            default:
                                // par defaut
                                break;
                        }

                        incomeExpirie.setCanceled(false);
                        incomeExpirie.setCashed(true);
                        incomeExpirie.setDatePostponed(null);
                        // The rejected flag is kept as it was, so an existing rejection date
                        // survives only while rejected is true.
                        if (!incomeExpirie.isRejected()) {
                            // only if the rejected is not yet true
                            incomeExpirie.setDateRejected(null);
                        }
                        incomeExpirie.setDoubtful(false);
                        incomeExpirie.setPostponed(false);
                        incomeExpirie.setUnpaid(false);

                        incomeExpirie.setAmountPostponed(0.0);
                        // The whole amount goes to the cashed bucket. For example, amount 250
                        // gives amountCashed 250 and zero elsewhere.
                        incomeExpirie.setAmountCashed(incomeExpirie.getAmount());
                        incomeExpirie.setAmountToCashed(0.0);
                        incomeExpirie.setAmountUnpaid(0.0);
                        break;
                    case TO_CASHED:
                        // la date utilise est la date d'echeance
                        incomeExpirie.setDateEffect(incomeExpirie.getDateExpirie());

                        // Unlike the canceled and default branches, this branch keeps the doubtful
                        // and unpaid flags, because unpaid picks the bucket below.
                        incomeExpirie.setCanceled(false);
                        incomeExpirie.setCashed(false);
                        incomeExpirie.setDateCashed(null);
                        incomeExpirie.setDatePostponed(null);
                        incomeExpirie.setDateRejected(null);
                        incomeExpirie.setRejected(false);
                        incomeExpirie.setPostponed(false);

                        incomeExpirie.setAmountPostponed(0.0);
                        incomeExpirie.setAmountCashed(0.0);
                        incomeExpirie.setAmountToCashed(0.0);
                        incomeExpirie.setAmountUnpaid(0.0);

                        // Amount 80 goes entirely to amountUnpaid when unpaid is true, and
                        // otherwise to amountToCashed.
                        if (incomeExpirie.isUnpaid()) {
                            incomeExpirie.setAmountUnpaid(incomeExpirie.getAmount());
                        } else {
                            incomeExpirie.setAmountToCashed(incomeExpirie.getAmount());
                        }

                        break;
                    case POSTPONED:
                        // The effect date starts as the postponed date. The cashed branch below
                        // replaces it with the cash date.
                        incomeExpirie.setDateEffect(incomeExpirie.getDatePostponed());
                        incomeExpirie.setCanceled(false);
                        incomeExpirie.setPostponed(true);

                        // Doubtful or unpaid entries keep their cash and rejection data unchanged.
                        if (incomeExpirie.isDoubtful() || incomeExpirie.isUnpaid()) {
                            // ne rien faire
                        } else if (incomeExpirie.isCashed()) {
                            incomeExpirie.setDateEffect(incomeExpirie.getDateCashed());

                            if (!incomeExpirie.isRejected()) {
                                // only if the rejected is not yet true
                                incomeExpirie.setDateRejected(null);
                            }
                        } else {
                            // A postponed entry that is not cashed loses its cash date and any
                            // rejection.
                            incomeExpirie.setDateCashed(null);

                            incomeExpirie.setRejected(false);
                            incomeExpirie.setDateRejected(null);
                        }

                        // All buckets are reset, then the whole amount goes to one bucket, with
                        // unpaid first, then cashed, then postponed. A doubtful entry that is
                        // neither unpaid nor cashed lands in amountPostponed.
                        incomeExpirie.setAmountPostponed(0.0);
                        incomeExpirie.setAmountCashed(0.0);
                        incomeExpirie.setAmountUnpaid(0.0);
                        incomeExpirie.setAmountToCashed(0.0);

                        if (incomeExpirie.isUnpaid()) {
                            incomeExpirie.setAmountUnpaid(incomeExpirie.getAmount());
                        } else if (incomeExpirie.isCashed()) {
                            incomeExpirie.setAmountCashed(incomeExpirie.getAmount());
                        } else {
                            incomeExpirie.setAmountPostponed(incomeExpirie.getAmount());
                        }

                        break;
                    default:

                        // Any other state is reset like a cancellation, but with canceled false:
                        // effect on the due date, all flags false, dates cleared and amounts at
                        // zero.
                        incomeExpirie.setDateEffect(incomeExpirie.getDateExpirie());
                        incomeExpirie.setCanceled(false);
                        incomeExpirie.setCashed(false);
                        incomeExpirie.setDateCashed(null);
                        incomeExpirie.setDatePostponed(null);
                        incomeExpirie.setDateRejected(null);
                        incomeExpirie.setDoubtful(false);
                        incomeExpirie.setPostponed(false);
                        incomeExpirie.setRejected(false);
                        incomeExpirie.setUnpaid(false);

                        incomeExpirie.setAmountPostponed(0.0);
                        incomeExpirie.setAmountCashed(0.0);
                        incomeExpirie.setAmountToCashed(0.0);
                        incomeExpirie.setAmountUnpaid(0.0);
                        break;
                }
            }
        }
    }
}
