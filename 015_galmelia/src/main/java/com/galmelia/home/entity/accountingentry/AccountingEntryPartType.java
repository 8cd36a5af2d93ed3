/*
 * Kinds of accounting entry: invoice, three kinds of refund, transfer, or empty.
 */
package com.galmelia.home.entity.accountingentry;

public enum AccountingEntryPartType {

    EMPTY, INVOICE, REFUND_INCOME, REFUND_EXPENDITURE, REFUND_TAXE, TRANSFER
}
