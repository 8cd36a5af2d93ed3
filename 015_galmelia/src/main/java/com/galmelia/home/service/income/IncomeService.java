/*
 * Persistence contract for Income that adds cash and rejected. Each takes a date, an invoice id,
 * an income id and a supplier flag, and can throw ErrorException.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.income.Income;

import java.util.Date;

public interface IncomeService extends PersistService<Income>
{
    public void cash (Date date, Long invoiceId, Long incomeId, boolean supplier) throws ErrorException;

    public void rejected (Date date, Long invoiceId, Long incomeId, boolean supplier) throws ErrorException;
}
