/*
 * Builds a Treasury summary of money movements for one bank account, bank and account type over a
 * period. Follow entries from the follow accounting entry service are summed into four groups
 * chosen by part type, each holding cashed, settled, to-cash and to-settle amounts, and the groups
 * are then added into overall totals. Balances from the accounting entry service at the period's
 * start and end, plus end balances of the wallet and current account types, give the opening,
 * closing and forecast amounts and the gaps between them.
 */
package com.galmelia.home.service.treasury;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.home.entity.accountingentry.AmountAccountingEntry;
import com.galmelia.home.entity.accountingentry.FollowAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.treasury.Treasury;
import com.galmelia.home.service.accountingentry.AccountingEntryFactory;

import java.util.List;

/**
 * The Class TreasuryServiceImpl.
 */
public class TreasuryServiceImpl implements TreasuryService {
    
    @Override
    public Treasury get(Period period, final BankAccount bankAccount, final Tier bank,
            final BankAccountType bankAccountType) throws ErrorException {
        // All four filters pass straight to the search, so the entries summed below are exactly
        // those it returns.
        final List<FollowAccountingEntry> followAccountingEntrys = AccountingEntryFactory.getFollowAccountingEntryService()
                .search(period, bankAccount, bank, bankAccountType);
        final Treasury treasury = new Treasury();
        // A null list skips every calculation, balances included, and the Treasury is returned as
        // constructed; an empty list still reaches the balance lookups with every category sum at
        // its starting value.
        if (followAccountingEntrys != null) {
            for (final FollowAccountingEntry followAccountingEntry : followAccountingEntrys) {
                // Null entries and entries without a part type are skipped, since switching on a
                // null enum would throw a NullPointerException.
                if ((followAccountingEntry != null) && (followAccountingEntry.getPartType() != null)) {
                    // Each case adds the entry's four amounts onto one category's running sums, so
                    // entries of the same type accumulate; two INCOME entries cashed 100 and 50
                    // raise the income cashed sum by 150.
                    switch (followAccountingEntry.getPartType()) {
                        case EXPENDITURE:
                            treasury.setAmountExpenditureCashed(treasury.getAmountExpenditureCashed()
                                    + followAccountingEntry.getAmountCashed());
                            treasury.setAmountExpenditureSettled(treasury.getAmountExpenditureSettled()
                                    + followAccountingEntry.getAmountSettled());
                            treasury.setAmountExpenditureToCashed(treasury.getAmountExpenditureToCashed()
                                    + followAccountingEntry.getAmountToCashed());
                            treasury.setAmountExpenditureToSettled(treasury.getAmountExpenditureToSettled()
                                    + followAccountingEntry.getAmountToSettled());
                            break;
                        case INCOME:
                            treasury.setAmountIncomeCashed(treasury.getAmountIncomeCashed()
                                    + followAccountingEntry.getAmountCashed());
                            treasury.setAmountIncomeSettled(treasury.getAmountIncomeSettled()
                                    + followAccountingEntry.getAmountSettled());
                            treasury.setAmountIncomeToCashed(treasury.getAmountIncomeToCashed()
                                    + followAccountingEntry.getAmountToCashed());
                            treasury.setAmountIncomeToSettled(treasury.getAmountIncomeToSettled()
                                    + followAccountingEntry.getAmountToSettled());
                            break;
                        case TAXE:
                            treasury.setAmountTaxeCashed(treasury.getAmountTaxeCashed()
                                    + followAccountingEntry.getAmountCashed());
                            treasury.setAmountTaxeSettled(treasury.getAmountTaxeSettled()
                                    + followAccountingEntry.getAmountSettled());
                            treasury.setAmountTaxeToCashed(treasury.getAmountTaxeToCashed()
                                    + followAccountingEntry.getAmountToCashed());
                            treasury.setAmountTaxeToSettled(treasury.getAmountTaxeToSettled()
                                    + followAccountingEntry.getAmountToSettled());
                            break;
                        case BANK:
                            treasury.setAmountOperationCashed(treasury.getAmountOperationCashed()
                                    + followAccountingEntry.getAmountCashed());
                            treasury.setAmountOperationSettled(treasury.getAmountOperationSettled()
                                    + followAccountingEntry.getAmountSettled());
                            treasury.setAmountOperationToCashed(treasury.getAmountOperationToCashed()
                                    + followAccountingEntry.getAmountToCashed());
                            treasury.setAmountOperationToSettled(treasury.getAmountOperationToSettled()
                                    + followAccountingEntry.getAmountToSettled());
                            break;
                        // Part types other than the four handled ones feed no sum and so no total.
                        default:
                            break;
                    }
                }
            }
            // The search above already ran with the caller's period as given, possibly null; this
            // default instance only supplies the dates for the balance lookups below.
            if (period == null) {
                period = new Period();
            }
            // Start and end balances use the requested account type, while the next two lookups
            // use WALLET and CURRENT at the end date whatever type was requested.
            final AmountAccountingEntry amountAccountingEntryBegin = AccountingEntryFactory.getAccountingEntryService()
                    .calculateBalance(bankAccount, period.getDateBeginning(), bankAccountType);
            final AmountAccountingEntry amountAccountingEntryEnd = AccountingEntryFactory.getAccountingEntryService()
                    .calculateBalance(bankAccount, period.getDateEnd(), bankAccountType);
            final AmountAccountingEntry amountCashAccountingEntryEnd = AccountingEntryFactory.getAccountingEntryService()
                    .calculateBalance(bankAccount, period.getDateEnd(), BankAccountType.WALLET);
            final AmountAccountingEntry amountCurrentAccountEnd = AccountingEntryFactory.getAccountingEntryService()
                    .calculateBalance(bankAccount, period.getDateEnd(), BankAccountType.CURRENT);

            // Overall totals add the four category sums as they stand with no sign change;
            // expenditure cashed 0 and income cashed 100 with nothing else give an overall cashed
            // amount of 100.
            treasury
                    .setAmountCashed(treasury.getAmountExpenditureCashed() + treasury.getAmountIncomeCashed()
                            + treasury.getAmountTaxeCashed() + treasury.getAmountOperationCashed());
            treasury.setAmountToCashed(treasury.getAmountExpenditureToCashed() + treasury.getAmountIncomeToCashed()
                    + treasury.getAmountTaxeToCashed() + treasury.getAmountOperationToCashed());
            treasury.setAmountToSettled(treasury.getAmountExpenditureToSettled() + treasury.getAmountIncomeToSettled()
                    + treasury.getAmountTaxeToSettled() + treasury.getAmountOperationToSettled());
            treasury.setAmountSettled(treasury.getAmountExpenditureSettled() + treasury.getAmountIncomeSettled()
                    + treasury.getAmountTaxeSettled() + treasury.getAmountOperationSettled());
            // All period balances are set only when the start balance exists; each is cashed minus
            // settled, so cashed 500 and settled 200 give 300.
            if (amountAccountingEntryBegin != null) {
                treasury.setAmountBeginPeriod(amountAccountingEntryBegin.getCashed()
                        - amountAccountingEntryBegin.getSettled());
                treasury.setAmountEndPeriod(amountAccountingEntryEnd.getCashed()
                        - amountAccountingEntryEnd.getSettled());
                treasury.setAmountCashEndPeriod(amountCashAccountingEntryEnd.getCashed()
                        - amountCashAccountingEntryEnd.getSettled());
                treasury.setAmountCurrentAccountEndPeriod(amountCurrentAccountEnd.getCashed()
                        - amountCurrentAccountEnd.getSettled());

                // Forecasts adjust the actual balance by what is still pending: a balance of 300
                // with 50 to settle and 20 to cash gives 300 - 50 + 20 = 270.
                treasury.setAmountBeginPeriodForecast(treasury.getAmountBeginPeriod()
                        - amountAccountingEntryBegin.getToSettled() + amountAccountingEntryBegin.getToCashed());
                treasury.setAmountEndPeriodForecast(treasury.getAmountEndPeriod()
                        - amountAccountingEntryEnd.getToSettled() + amountAccountingEntryEnd.getToCashed());
            }
            // Gaps are computed outside the start balance check, so when it is null they use
            // whatever begin and end values the Treasury already holds; a begin of 300 and an end
            // of 450 give a gap of 150.
            treasury.setAmountGap(treasury.getAmountEndPeriod() - treasury.getAmountBeginPeriod());
            treasury.setAmountGapForecast(treasury.getAmountEndPeriodForecast()
                    - treasury.getAmountBeginPeriodForecast());
        }
        return treasury;
    }
}
