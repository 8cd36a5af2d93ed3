/*
 * Computes the debit date of a purchase on a deferred-debit card from the card's purchase cutoff
 * day, its debit day and its debit-month rule. The static block builds one shared instance, which
 * getInstance returns, and that instance holds no state.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.model.BankCardDebitPurchaseType;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BankCardTools {

    private static BankCardTools theBankReconciliationTools;

    public static BankCardTools getInstance() {
        return theBankReconciliationTools;
    }

    // Computes the debit date of a purchase made with a deferred-debit card
    public Date getDateDiffered(BankCard bankCard, Date dateExpirie) {
        // A null card, a card that is not deferred or a null date is passed back unchanged.
        if (bankCard == null || !bankCard.isDebitDiffered() || dateExpirie == null) {
            return dateExpirie;
        }
        Calendar calendarExpirie = new GregorianCalendar();
        Calendar calendarDebit = new GregorianCalendar();
        Calendar calendarPurchase = new GregorianCalendar();
        calendarExpirie.setTime(dateExpirie);
        calendarPurchase.setTime(dateExpirie);
        // The cutoff in the purchase month is the configured day, clamped to the month's last day,
        // so day 30 in February becomes 28 or 29.
        if (bankCard.isDayOfPurchaseEndOfMonth() || bankCard.getDayOfPurchase() > calendarPurchase.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            calendarPurchase.set(Calendar.DAY_OF_MONTH, calendarPurchase.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            calendarPurchase.set(Calendar.DAY_OF_MONTH, bankCard.getDayOfPurchase());
        }
        // A purchase after the cutoff moves to the next month's cutoff. The time of day is kept,
        // so a purchase on the cutoff day itself stays in the current period.
        if (dateExpirie.after(calendarPurchase.getTime())) {
            // Setting day 1 first makes adding a month land in the next month, whatever the
            // current day is.
            calendarPurchase.set(Calendar.DAY_OF_MONTH, 1);
            calendarPurchase.add(Calendar.MONTH, 1);
            if (bankCard.isDayOfPurchaseEndOfMonth() || bankCard.getDayOfPurchase() > calendarPurchase.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                calendarPurchase.set(Calendar.DAY_OF_MONTH, calendarPurchase.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else {
                calendarPurchase.set(Calendar.DAY_OF_MONTH, bankCard.getDayOfPurchase());
            }
        }
        calendarDebit.setTime(calendarPurchase.getTime());
        // Example: with cutoff 25, debit day 5 and NEXT_MONTH, a purchase on 28 March gives a
        // cutoff of 25 April and a debit on 5 May.
        if (bankCard.getBankCardDebitPurchaseType().equals(BankCardDebitPurchaseType.NEXT_MONTH)) {
            calendarDebit.set(Calendar.DAY_OF_MONTH, 1);
            calendarDebit.add(Calendar.MONTH, 1);
        }
        if (bankCard.isDayOfDebitEndOfMonth() || bankCard.getDayOfDebit() > calendarDebit.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            calendarDebit.set(Calendar.DAY_OF_MONTH, calendarDebit.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            calendarDebit.set(Calendar.DAY_OF_MONTH, bankCard.getDayOfDebit());
        }
        return calendarDebit.getTime();
    }

    static {
        theBankReconciliationTools = new BankCardTools();
    }
}
