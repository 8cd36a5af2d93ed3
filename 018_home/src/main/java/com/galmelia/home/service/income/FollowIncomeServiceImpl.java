/*
 * Binds the generic follow service to incomes. It supplies a fresh Income, plus the income persist
 * service and follow-income DAO, both taken from IncomeFactory.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.income.FollowIncome;
import com.galmelia.home.entity.income.Income;

public class FollowIncomeServiceImpl extends AbstractFollowService<FollowIncome, Income>
    implements FollowIncomeService {
    /**
     * Default constructor.
     * Used by {@link IncomeFactory}.
     */
    FollowIncomeServiceImpl() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Income getInstance() {
        return new Income();
    }

    /**
     * {@inheritDoc}
     */
    public PersistService<Income> getPersistService() {
        // The raw cast adapts whatever IncomeFactory.getIncomeService returns to
        // PersistService<Income>.
        return (PersistService) IncomeFactory.getIncomeService();
    }

    /**
     * {@inheritDoc}
     */
    public FollowDao<FollowIncome> getFollowDao() {
        return IncomeFactory.getFollowIncomeDao();
    }
}
