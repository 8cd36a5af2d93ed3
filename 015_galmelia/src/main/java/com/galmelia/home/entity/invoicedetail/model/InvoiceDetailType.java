/*
 * Fixed set of invoice detail kinds; each REFUND_ constant matches the name of a non-refund
 * constant.
 */
package com.galmelia.home.entity.invoicedetail.model;

public enum InvoiceDetailType {

    EMPTY,
    INCOME_ALL,
    INCOME,
    EXPENDITURE_ALL,
    EXPENDITURE,
    TAXE,
    EXPENDITURE_AND_TAXE,
    REFUND_INCOME,
    REFUND_EXPENDITURE,
    REFUND_TAXE,
    REFUND_EXPENDITURE_AND_TAXE;
}
