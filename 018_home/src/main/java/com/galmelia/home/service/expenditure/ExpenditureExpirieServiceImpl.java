/*
 * Validates and normalizes ExpenditureExpirie entities. verify calls init first, so the payment
 * fields it checks have already been cleared or derived. It then gathers message keys from the
 * generic verifier and from payment rules: a card is required for card payments, a wallet account
 * is allowed only with the wallet mode, and dates are required according to the payment state.
 * init is driven by paymentMode and paymentState. It nulls the cheque number or bank card that the
 * mode does not use, then sets the status flags, the effect date and the four amount buckets, so
 * that whenever a state is set at most one bucket holds the amount.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.ArrayList;
import java.util.List;

public class ExpenditureExpirieServiceImpl extends
    AbstractPersistService<ExpenditureExpirie> implements
    ExpenditureExpirieService
{

  public ExpenditureExpirieServiceImpl()
  {
    super(ExpenditureExpirie.class);
  }

  //---------------------------- verify ---------------------------------------
  @Override
  public List<MessageKey> verify(ExpenditureExpirie pExpenditureExpirie)
      throws ErrorException
  {
    // Initialisation
    init(pExpenditureExpirie);

    List<MessageKey> listError = new ArrayList<MessageKey>();
    //------------ Verify ExpenditureExpirie
    listError.addAll(VerifyServiceFactory.getVerifyService().verify(
        pExpenditureExpirie));

    // A null entity, or one with no payment state, gets only error.expenditure.expirie after the
    // generic checks; the payment rules below rely on a state being set.
    if (pExpenditureExpirie != null && pExpenditureExpirie.getPaymentState() != null)
    {

      //---------------------------------------------Paiement-----------------------------
      // Verification Carte bancaire si paiement par carte bancaire
      if (pExpenditureExpirie.getPaymentMode() != null
          && pExpenditureExpirie.getPaymentMode().equals(ExpenditurePaymentModeType.CREDIT_CARD)
          && pExpenditureExpirie.getBankCard() == null)
      {
        // This runs after init, which keeps the bank card only for CREDIT_CARD, so a card payment
        // must name a card.
        listError.add(new MessageKey("error.bank.card"));
      }

      //Verification mode paiement portefeuille avec compte type portefeuille
      if (pExpenditureExpirie.getPaymentMode() != null && pExpenditureExpirie.getBankAccount() != null
          && pExpenditureExpirie.getBankAccount().getBankAccountType() != null
          && !pExpenditureExpirie.getPaymentMode().equals(ExpenditurePaymentModeType.WALLLET)
          && pExpenditureExpirie.getBankAccount().getBankAccountType().equals(BankAccountType.WALLET))
      {
        // A WALLET-type account may be paired only with the WALLLET mode. Any other mode on such
        // an account is an error, while the wallet mode on a non-wallet account passes.
        listError.add(new MessageKey("error.bank.account.account"));
      }

      //-------------------------------------- Etat de paiement ----------------------------------
      switch (pExpenditureExpirie.getPaymentState())
      {
        // A missing settlement date is reported only under BASE_EDITION. Under AE, AS, HOME and
        // SARL editions, init has already copied the due date into it.
        case SETTLED:
          //Regler
          //Date Reglé
          if (pExpenditureExpirie.getDateSettled() == null)
          {
            switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
            {
              case BASE_EDITION:
                listError.add(new MessageKey("error.settled.date.settled"));
                break;
              default:
                break;
            }
          }
          else
          {
            //Date Rejeté
            if (pExpenditureExpirie.isRejected() && pExpenditureExpirie.getDateRejected() == null)
            {
              // The rejection-date check runs only when a settlement date exists, so with no
              // settlement date a missing rejection date is not reported.
              listError.add(new MessageKey("error.settled.date.rejected"));
            }
          }
          break;
        // The postponement date is always required. The settlement and rejection dates are checked
        // only when the entry is neither doubtful nor unpaid, as in init.
        case POSTPONED:
          if (pExpenditureExpirie.getDatePostponed() == null)
          {
            listError.add(new MessageKey("error.postponed.date.postponed"));
          }

          if (!pExpenditureExpirie.isDoubtful()
              && !pExpenditureExpirie.isUnpaid())
          {
            // A settled entry without its date reports only that key; the rejection check sits in
            // the else branch, so at most one of the two keys is added.
            if (pExpenditureExpirie.isSettled()
                && pExpenditureExpirie.getDateSettled() == null)
            {
              listError.add(new MessageKey("error.postponed.date.settled"));
            }
            else
            {
              if (pExpenditureExpirie.isRejected()
                  && pExpenditureExpirie.getDateRejected() == null)
              {
                listError.add(new MessageKey("error.postponed.date.rejected"));
              }
            }
          }
          break;
        // TO_SETTLE, CANCELED and any other state need no extra date checks.
        default:
          break;
      }
    }
    else
    {
      listError.add(new MessageKey("error.expenditure.expirie"));
    }

    return listError;
  }

  //---------------------------- init ---------------------------------------
  @Override
  public void init(ExpenditureExpirie pExpenditureExpirie)
  {
    // A null entity is left alone. A null payment state skips the whole state block below, so
    // flags, dates and amounts stay as they were.
    if (pExpenditureExpirie != null)
    {
      //----------------------------------Paiement-------------------------------------------

      if (pExpenditureExpirie.getPaymentMode() != null)
      {
        // Each mode keeps only what it uses: cheque modes keep the cheque number, CREDIT_CARD
        // keeps the card, and any other mode drops both.
        switch (pExpenditureExpirie.getPaymentMode())
        {
          case BANK_CHECK:
          case CHECK:
            //Chéque ou chéque BANQUE annulation Carte bancaire
            pExpenditureExpirie.setBankCard(null);
            break;
          case CREDIT_CARD:
            pExpenditureExpirie.setNumberCheque(null);
            break;
          default:
            pExpenditureExpirie.setNumberCheque(null);
            pExpenditureExpirie.setBankCard(null);
            break;
        }
      }
      else
      {
        //Pas de mode de paiement : annulation Numero de chéque et Carte bancaire
        pExpenditureExpirie.setNumberCheque(null);
        pExpenditureExpirie.setBankCard(null);
      }

      //-------------------------------------- Champs par défaut ----------------------------------
      //Initialisation
      if (pExpenditureExpirie.getPaymentState() != null)
      {
        switch (pExpenditureExpirie.getPaymentState())
        {
          case SETTLED:
            //Regle
            pExpenditureExpirie.setDateEffect(pExpenditureExpirie.getDateSettled());

            //Date de règlement selon le galmelia
            switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
            {
              case AE_EDITION:
              case AS_EDITION:
              case HOME_EDITION:
              case SARL_EDITION:
                // For these editions the due date overwrites both the settlement date and the
                // effect date set just above. Other editions keep the entered settlement date as
                // the effect date.
                pExpenditureExpirie.setDateSettled(pExpenditureExpirie.getDateExpirie());
                pExpenditureExpirie.setDateEffect(pExpenditureExpirie.getDateExpirie());
                break;

              default:
                break;
            }

            // Settling clears the canceled, postponed, doubtful and unpaid states but keeps the
            // rejected flag; the rejection date survives only while that flag is set.
            pExpenditureExpirie.setCanceled(false);
            pExpenditureExpirie.setSettled(true);
            pExpenditureExpirie.setDatePostponed(null);
            if (!pExpenditureExpirie.isRejected())
            {
              pExpenditureExpirie.setDateRejected(null);
            }

            pExpenditureExpirie.setDoubtful(false);
            pExpenditureExpirie.setPostponed(false);
            pExpenditureExpirie.setUnpaid(false);

            //Montants
            pExpenditureExpirie.setAmountPostponed(0D);
            // Example: an amount of 150 gives settled 150, while postponed, to-settle and unpaid
            // are all 0.
            pExpenditureExpirie.setAmountSettled(pExpenditureExpirie.getAmount());
            pExpenditureExpirie.setAmountToSettled(0D);
            pExpenditureExpirie.setAmountUnpaid(0D);
            break;
          case POSTPONED:
            // The effect date starts as the postponement date and becomes the settlement date when
            // the entry is settled and neither doubtful nor unpaid.
            pExpenditureExpirie.setDateEffect(pExpenditureExpirie.getDatePostponed());
            pExpenditureExpirie.setCanceled(false);
            pExpenditureExpirie.setPostponed(true);

            // Doubtful or unpaid entries keep their settlement and rejection fields untouched.
            // Otherwise an unsettled entry loses any settlement or rejection data.
            if (!pExpenditureExpirie.isDoubtful() && !pExpenditureExpirie.isUnpaid())
            {
              if (pExpenditureExpirie.isSettled())
              {
                pExpenditureExpirie.setDateEffect(pExpenditureExpirie.getDateSettled());
                if (!pExpenditureExpirie.isRejected())
                {
                  pExpenditureExpirie.setDateRejected(null);
                }
              }
              else
              {
                pExpenditureExpirie.setDateSettled(null);
                pExpenditureExpirie.setRejected(false);
                pExpenditureExpirie.setDateRejected(null);
              }
            }

            //Montants
            pExpenditureExpirie.setAmountPostponed(0D);
            // All four buckets are zeroed before one is set, so no amount from an earlier state
            // remains.
            pExpenditureExpirie.setAmountSettled(0D);
            pExpenditureExpirie.setAmountUnpaid(0D);
            pExpenditureExpirie.setAmountToSettled(0D);

            //Montants
            if (pExpenditureExpirie.isUnpaid())
            {
              //Montant Impayé
              pExpenditureExpirie.setAmountUnpaid(pExpenditureExpirie.getAmount());
            }
            else
            {
              // Unpaid takes priority over settled, so an unpaid and settled entry puts its amount
              // in the unpaid bucket. Example: amount 80, neither unpaid nor settled, gives
              // postponed 80 and 0 in the other three.
              if (pExpenditureExpirie.isSettled())
              {
                //Montant Réglé
                pExpenditureExpirie.setAmountSettled(pExpenditureExpirie.getAmount());
              }
              else
              {
                //Montant Reporté
                pExpenditureExpirie.setAmountPostponed(pExpenditureExpirie.getAmount());
              }

            }
            break;
          case TO_SETTLE:
            // Here the settled, postponed and rejected states and their dates are reset, while the
            // doubtful and unpaid flags are left as they are.
            pExpenditureExpirie.setDateEffect(pExpenditureExpirie.getDateExpirie());
            pExpenditureExpirie.setCanceled(false);
            pExpenditureExpirie.setSettled(false);
            pExpenditureExpirie.setDateSettled(null);
            pExpenditureExpirie.setDatePostponed(null);
            pExpenditureExpirie.setDateRejected(null);
            pExpenditureExpirie.setRejected(false);
            pExpenditureExpirie.setPostponed(false);

            //Montants
            pExpenditureExpirie.setAmountPostponed(0D);
            // After zeroing, the unpaid flag decides whether unpaid or to-settle gets the amount;
            // e.g. amount 60, not unpaid, gives to-settle 60.
            pExpenditureExpirie.setAmountSettled(0D);
            pExpenditureExpirie.setAmountUnpaid(0D);
            pExpenditureExpirie.setAmountToSettled(0D);

            //Montants
            if (pExpenditureExpirie.isUnpaid())
            {
              //Montant Impayé
              pExpenditureExpirie.setAmountUnpaid(pExpenditureExpirie.getAmount());
            }
            else
            {
              //Montant A Régler
              pExpenditureExpirie.setAmountToSettled(pExpenditureExpirie.getAmount());
            }

            break;
          case CANCELED:
            // Cancellation resets every other flag and date and leaves all four buckets at 0, so a
            // canceled entry counts in none of them.
            pExpenditureExpirie.setDateEffect(pExpenditureExpirie.getDateExpirie());
            pExpenditureExpirie.setCanceled(true);
            pExpenditureExpirie.setSettled(false);
            pExpenditureExpirie.setDateSettled(null);
            pExpenditureExpirie.setDatePostponed(null);
            pExpenditureExpirie.setDateRejected(null);
            pExpenditureExpirie.setDoubtful(false);
            pExpenditureExpirie.setPostponed(false);
            pExpenditureExpirie.setRejected(false);
            pExpenditureExpirie.setUnpaid(false);

            //Montants
            pExpenditureExpirie.setAmountPostponed(0D);
            pExpenditureExpirie.setAmountSettled(0D);
            pExpenditureExpirie.setAmountToSettled(0D);
            pExpenditureExpirie.setAmountUnpaid(0D);
            break;
          default:
            // Any other state is reset the way a cancellation is, except that canceled stays
            // false.
            pExpenditureExpirie.setDateEffect(pExpenditureExpirie.getDateExpirie());
            pExpenditureExpirie.setCanceled(false);
            pExpenditureExpirie.setSettled(false);
            pExpenditureExpirie.setDateSettled(null);
            pExpenditureExpirie.setDatePostponed(null);
            pExpenditureExpirie.setDateRejected(null);
            pExpenditureExpirie.setDoubtful(false);
            pExpenditureExpirie.setPostponed(false);
            pExpenditureExpirie.setRejected(false);
            pExpenditureExpirie.setUnpaid(false);

            //Montants
            pExpenditureExpirie.setAmountPostponed(0D);
            pExpenditureExpirie.setAmountSettled(0D);
            pExpenditureExpirie.setAmountToSettled(0D);
            pExpenditureExpirie.setAmountUnpaid(0D);
            break;
        }
      }
    }
  }
}
