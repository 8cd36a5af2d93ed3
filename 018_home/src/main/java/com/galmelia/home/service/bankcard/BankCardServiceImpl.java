/*
 * Persists BankCard entities, adding card-specific checks and normalisation on top of the generic
 * AbstractPersistService. verify appends error keys for wallet accounts and for inconsistent
 * deferred-debit days to the base result. init clears the default flag on the account's other
 * cards through the DAO and blanks the debit schedule of non-deferred cards. getDefaultBankCard
 * hands the account id to the DAO.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.model.BankCardDebitPurchaseType;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BankCardServiceImpl extends AbstractPersistService<BankCard> implements BankCardService {

    public BankCardServiceImpl() {
        super(BankCard.class);
    }

    public List<MessageKey> verify(BankCard bankCard) throws ErrorException {
        List<MessageKey> list = super.verify(bankCard);
        // These checks run only when the base verification returned a list; errors are appended to
        // it, so base errors come first.
        if (list != null && bankCard != null) {
            if (bankCard.getBankAccount() != null
                    && bankCard.getBankAccount().getBankAccountType() != null
                    && bankCard.getBankAccount().getBankAccountType().equals(BankAccountType.WALLET)) {
                list.add(new MessageKey("error.bank.account.account"));
            }
            // Day fields are checked only for deferred debit. An end-of-month flag replaces its
            // day, so a day of 0 passes when the flag is set, for example day of debit 0 with end
            // of month true.
            if (bankCard.isDebitDiffered()) {
                if (!bankCard.isDayOfDebitEndOfMonth() && (bankCard.getDayOfDebit() < 1 || bankCard.getDayOfDebit() > 31)) {
                    list.add(new MessageKey("error.day.of.debit.1"));
                }
                if (!bankCard.isDayOfPurchaseEndOfMonth() && (bankCard.getDayOfPurchase() < 1 || bankCard.getDayOfPurchase() > 31)) {
                    list.add(new MessageKey("error.day.of.purchase.1"));
                }
                if (bankCard.isDayOfPurchaseEndOfMonth() && bankCard.getBankCardDebitPurchaseType().equals(BankCardDebitPurchaseType.CURRENT_MONTH)) {
                    list.add(new MessageKey("error.day.of.debit.2"));
                }
                // For CURRENT_MONTH the purchase day must fall before the debit day: purchase 15
                // with debit 10 fails, and purchase 5 with debit 10 passes. With debit at end of
                // month, purchase days above 28 fail, so 28 passes and 29 fails. Because && binds
                // tighter than ||, the first two tests group together as written.
                if (!bankCard.isDayOfPurchaseEndOfMonth()
                        && (!bankCard.isDayOfDebitEndOfMonth() && bankCard.getDayOfPurchase() >= bankCard.getDayOfDebit()
                                || (bankCard.isDayOfDebitEndOfMonth() && bankCard.getDayOfPurchase() > 28))
                        && bankCard.getBankCardDebitPurchaseType().equals(BankCardDebitPurchaseType.CURRENT_MONTH)) {
                    list.add(new MessageKey("error.day.of.debit.3"));
                }
            }
        }
        return list;
    }

    protected boolean testLimitedVersion() {
        return true;
    }

    public void init(BankCard entity) {
        if (entity != null) {
            // Only a default card on a saved account (one with a non-null id) triggers the reset,
            // which excludes this card by its id. A failure is logged, and init goes on.
            if (entity.isUseByDefault() && (entity.getBankAccount() != null && entity.getBankAccount().getId() != null)) {
                try {
                    BankCardFactory.getBankCardDao().resetUseByDefault(entity.getId(), entity.getBankAccount().getId());
                } catch (ErrorException ex) {
                    Logger.getLogger(BankCardServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Without deferred debit, the schedule fields are reset to 0, false and CURRENT_MONTH,
            // so earlier values are not kept.
            if (!entity.isDebitDiffered()) {
                entity.setDayOfDebit(0);
                entity.setDayOfDebitEndOfMonth(false);
                entity.setDayOfPurchase(0);
                entity.setDayOfPurchaseEndOfMonth(false);
                entity.setBankCardDebitPurchaseType(BankCardDebitPurchaseType.CURRENT_MONTH);
            }
        }
    }

    public BankCard getDefaultBankCard(BankAccount bankAccount) throws ErrorException {
        if (bankAccount != null) {
            return BankCardFactory.getBankCardDao().getDefaultBankCard(bankAccount.getId());
        }
        return null;
    }
}
