/*
 * Defines four named constants, whose declared order fixes each constant's ordinal value.
 */
package com.galmelia.home.entity.bankreconciliation.model;

public enum BankReconciliationType {

    EMPTY, RECONCILIATION_OK, RECONCILIATION_UPDATED, RECONCILIATION_FAIL
}
