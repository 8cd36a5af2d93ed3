/*
 * Saves bank accounts and keeps each account's opening-balance accounting entry and computed
 * balance in step. verify first runs init, which clears the default flag on the user's other
 * accounts when this account is the default. It then gathers generic validation errors, plus a
 * bank error for non-wallet accounts without a banking tier. add and update save through the base
 * class, delete the entries keyed by the account id with PartType.EMPTY, then rebuild the opening
 * entry and the balance; remove deletes those entries after the base removal.
 */
package com.galmelia.home.service.bankaccount;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.verify.VerifyServiceFactory;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.AccountingEntryTools;
import com.galmelia.home.entity.accountingentry.AmountAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.PaymentModeType;
import com.galmelia.home.entity.model.PaymentStateType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.service.accountingentry.AccountingEntryFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service des comptes bancaires
 *
 */
public class BankAccountServiceImpl extends AbstractPersistService<BankAccount> implements BankAccountService {

    public BankAccountServiceImpl() {
        super(BankAccount.class);
    }

    @Override
    public List<MessageKey> verify(BankAccount entity) throws ErrorException {
        // init runs before any check, so other accounts lose their default flag even when verify
        // then returns errors.
        init(entity);
        List<MessageKey> listError = new ArrayList<MessageKey>();

        listError.addAll(VerifyServiceFactory.getVerifyService().verify(entity));

        // Wallets need no banking coordinate; any other set type needs a coordinate with a tier,
        // and a null type skips this check.
        if (entity != null && entity.getBankAccountType() != null
                && !entity.getBankAccountType().equals(BankAccountType.WALLET)) {

            if (entity.getBankingCoordinate() == null || (entity.getBankingCoordinate() != null && entity.getBankingCoordinate().getTier() == null)) {
                listError.add(new MessageKey("error.bank"));
            }
        }

        return listError;
    }

    protected boolean testLimitedVersion() {
        return true;
    }

    @Override
    public void init(BankAccount entity) {
        // A failure in the reset is logged at SEVERE and not rethrown, so the caller carries on.
        if (entity != null && entity.isUseByDefault()) {
            try {
                BankAccountFactory.getBankAccountDao().resetUseByDefault(entity.getId());
            } catch (ErrorException ex) {
                Logger.getLogger(BankAccountServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Returns null both when no default account exists and when the DAO throws, after logging.
     */
    public BankAccount getDefaultBankAccount() {
        try {
            return BankAccountFactory.getBankAccountDao().getDefaultBankAccount();
        } catch (ErrorException ex) {
            Logger.getLogger(BankAccountServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    @Override
    public Result add(BankAccount entity) throws ErrorException {
        Result result = super.add(entity);

        //suppression des écritures comptables déjà liées au compte
        AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.EMPTY);

        //génération de l'écriture comptable du solde initial du compte
        addAccountingEntrys(result);

        return result;
    }

    @Override
    public Result update(BankAccount entity) throws ErrorException {
        Result result = super.update(entity);
        // Same delete-then-rebuild order as add, so changing the start balance or its date
        // replaces the old opening entry rather than adding a second one.
        AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.EMPTY);
        addAccountingEntrys(result);
        return result;
    }

    @Override
    public void remove(BankAccount entity) throws ErrorException {
        super.remove(entity);
        // Deletes the entries keyed by this account's id with PartType.EMPTY, which include its
        // opening entry.
        AccountingEntryFactory.getAccountingEntryService().removesCorrespondingToInvoice(entity.getId(), PartType.EMPTY);
    }

    /**
     * Works on the entity carried by result, not on the argument; if result holds no BankAccount,
     * nothing happens.
     */
    private void addAccountingEntrys(Result result) throws ErrorException {
        if (result != null && result.getResult() instanceof BankAccount) {
            BankAccount bankAccount = (BankAccount) result.getResult();

            // An opening entry is written only for a non-zero start balance that has a date: a
            // start balance of 150 gives a cashed credit of 150 on the balance date, while 0
            // writes none.
            if (bankAccount != null
                    && bankAccount.getBalanceStart() != 0
                    && bankAccount.getDateBalance() != null) {
                AccountingEntry accountingEntry = new AccountingEntry();
                accountingEntry.setBankAccount(bankAccount);
                accountingEntry.setPartType(PartType.EMPTY);
                accountingEntry.setRefundType(RefundType.EMPTY);
                // The account id goes into idInvoice so the PartType.EMPTY removal in add, update
                // and remove finds this entry.
                accountingEntry.setIdInvoice(bankAccount.getId());
                accountingEntry.setAmountCashed(bankAccount.getBalanceStart());
                accountingEntry.setCredit(bankAccount.getBalanceStart());
                accountingEntry.setDateAccountingEntry(bankAccount.getDateBalance());
                accountingEntry.setPaymentStateType(PaymentStateType.CASHED);
                accountingEntry.setPaymentModeType(PaymentModeType.TRANSFER);

                AccountingEntryTools.getInstance().processAccountingEntry(
                                                                                 null,
                                                                                 null, 
                                                                                 accountingEntry, 
                                                                                 PartType.EMPTY, 
                                                                                 RefundType.EMPTY);

                if (bankAccount.getDateBalance() != null) {
                    accountingEntry.setDateInvoice(bankAccount.getDateBalance());
                }

                AccountingEntryFactory.getAccountingEntryService().add(accountingEntry);

            }

            // The balance is recomputed even when no opening entry was written, as cashed minus
            // settled; cashed 500 and settled 120 give 380.
            AmountAccountingEntry ae = AccountingEntryFactory.getAccountingEntryService().calculateBalance(bankAccount, null, null);

            if (ae != null) {
                // Set on the already saved object; this method does not save it again.
                bankAccount.setBalance(ae.getCashed() - ae.getSettled());
            }

        }
    }

    /**
     * Each listed account goes through update, so its opening entry is rebuilt and its balance
     * recomputed. The list comes from getBankAccounts, which has no owner filter.
     */
    @Override
    public void updateBalances() throws ErrorException {

        List<BankAccount> list = BankAccountFactory.getBankAccountDao().getBankAccounts();

        if (list != null) {
            for (BankAccount ba : list) {
                update(ba);
            }
        }
    }


}
