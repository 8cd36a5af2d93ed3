/*
 * Extends the generic Transfer persistence service with two operations, one for the debtor side
 * and one for the creditor side of a reconciliation check, each taking a date and an id.
 */
package com.galmelia.home.service.transfer;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.transfer.Transfer;

import java.util.Date;

public interface TransferService extends PersistService<Transfer> {

    void setReconciliationCheckDebtor(Date date, Long id) throws ErrorException;

    void setReconciliationCheckCreditor(Date date, Long id) throws ErrorException;
    
}
