/*
 * Declares bank reconciliation persistence plus one operation that processes a reconciliation for
 * a given BankReconciliationType.
 */
package com.galmelia.home.service.bankreconciliation;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.bankreconciliation.BankReconciliation;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;

public interface BankReconciliationService extends PersistService<BankReconciliation> {

    /**
     * Reports its outcome as a Result and signals failure with ErrorException.
     */
    Result processBankReconciliation(BankReconciliation item, BankReconciliationType bankReconciliationType)
            throws ErrorException;

}
