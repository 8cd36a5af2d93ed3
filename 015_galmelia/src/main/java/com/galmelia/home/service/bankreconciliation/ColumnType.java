package com.galmelia.home.service.bankreconciliation;

/**
 * Type of columns
 */
public enum ColumnType {
    
    /**
     * Date column.
     */
    DATE,
    
    /**
     * Entitled column.
     */
    ENTITLED,
    
    /**
     * Debit column.
     */
    DEBIT,
    
    /**
     * Credit column or same as Debit column.
     */
    CREDIT;
    
}
