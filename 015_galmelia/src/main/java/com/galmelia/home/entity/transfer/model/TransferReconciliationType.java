/*
 * Enumerates the reconciliation states of a transfer, with EMPTY declared first.
 */
package com.galmelia.home.entity.transfer.model;

public enum TransferReconciliationType {
    EMPTY,
    DEBTOR_RECONCILE,
    CREDITOR_RECONCILE,
    RECONCILE,
    NO_RECONCILE
}
