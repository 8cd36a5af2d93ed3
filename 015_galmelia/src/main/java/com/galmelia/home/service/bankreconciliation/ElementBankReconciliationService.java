package com.galmelia.home.service.bankreconciliation;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;

/**
 * Interface for Element Bank Reconciliation service.
 */
public interface ElementBankReconciliationService extends PersistService<ElementBankReconciliation> {
    
}
