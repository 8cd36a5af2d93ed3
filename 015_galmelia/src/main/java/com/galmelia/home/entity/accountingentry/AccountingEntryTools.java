/*
 * Eagerly created singleton that fills two derived fields of an AccountingEntry.
 * processAccountingEntry first maps a part type and a refund type to an AccountingEntryPartType.
 * When a due date and a profile are also given, it then compares that date with the profile's
 * first invoice date to set afterFirstDateInvoice.
 */
package com.galmelia.home.entity.accountingentry;

import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.profile.Profile;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AccountingEntryTools {

    private static AccountingEntryTools theJournalBankTools = new AccountingEntryTools();

    /**
     * Returns the shared instance.
     *
     * @return the shared instance
     */
    public static AccountingEntryTools getInstance() {
        return theJournalBankTools;
    }

    /**
     * Refunds cross over: an EXPENDITURE refunded as INCOME_EXPENDITURE yields REFUND_INCOME,
     * while an INCOME yields REFUND_EXPENDITURE. Any other refund type, including null, falls back
     * to INVOICE. For example, EXPENDITURE with TAXE gives REFUND_TAXE, and INCOME with EMPTY
     * gives INVOICE. A null part type, or one not listed, returns null.
     */
    private AccountingEntryPartType getAccountingEntryType(PartType partType, RefundType refundType) {
        if (partType != null) {
            switch (partType) {
                case BANK:
                case EMPTY:
                    return AccountingEntryPartType.TRANSFER;
                case EXPENDITURE:
                    if (refundType != null) {
                        switch (refundType) {
                            case TAXE:
                                return AccountingEntryPartType.REFUND_TAXE;
                            case INCOME_EXPENDITURE:
                                return AccountingEntryPartType.REFUND_INCOME;
                        }
                    }
                    return AccountingEntryPartType.INVOICE;
                case INCOME:
                    if (refundType != null) {
                        switch (refundType) {
                            case TAXE:
                                return AccountingEntryPartType.REFUND_TAXE;
                            case INCOME_EXPENDITURE:
                                return AccountingEntryPartType.REFUND_EXPENDITURE;
                        }
                    }
                    return AccountingEntryPartType.INVOICE;
                case TAXE:
                    return AccountingEntryPartType.INVOICE;
            }
        }
        return null;
    }

    /**
     * The part type is written whenever the entry is non-null, even when the mapping yields null;
     * the date flag keeps its current value unless the date and the profile are both present.
     */
    public void processAccountingEntry(Date dateExpirie, Profile p, AccountingEntry accountingEntry, PartType partType, RefundType refundType) {
        if (accountingEntry != null) {
            accountingEntry.setAccountingEntryPartType(getAccountingEntryType(partType, refundType));
        }
        if (accountingEntry != null && dateExpirie != null && p != null) {
            accountingEntry.setAfterFirstDateInvoice(afterFirstDateInvoice(dateExpirie, p));
        }
    }

    /**
     * Both dates go through the same formatTimeDateMin step before the comparison. The result is
     * true when the due date equals or follows the first invoice date, or when no first invoice
     * date is known. For example, with a normalized due date of 9 March and a first invoice date
     * of 10 March it returns false; with both on 10 March it returns true.
     */
    private boolean afterFirstDateInvoice(Date dateExpirie, Profile p) {
        if (dateExpirie != null && p != null && p.getDateFirstInvoice() != null) {
        Calendar dInvoice = new GregorianCalendar();
        dInvoice.setTime(ToolsCommon.getInstance().formatTimeDateMin(dateExpirie));

        Calendar dIFirstInvoice = new GregorianCalendar();
        dIFirstInvoice.setTime(ToolsCommon.getInstance().formatTimeDateMin(p.getDateFirstInvoice()));

            if (dInvoice.after(dIFirstInvoice) || dInvoice.equals(dIFirstInvoice)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
