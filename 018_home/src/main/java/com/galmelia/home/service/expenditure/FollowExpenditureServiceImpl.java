/*
 * Wires Expenditure into AbstractFollowService. getInstance gives a new blank Expenditure,
 * persistence comes from ExpenditureFactory's expenditure service, and searches go through the
 * general expenditure follow DAO.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditure;

public class FollowExpenditureServiceImpl extends AbstractFollowService<FollowExpenditure, Expenditure> implements FollowExpenditureService {

    /**
     * Package-private, so only code in this package can create the service.
     */
    FollowExpenditureServiceImpl() {    }

    @Override
    public Expenditure getInstance() {
        return new Expenditure();
    }

    @Override
    public PersistService<Expenditure> getPersistService() {
        return (PersistService<Expenditure>) ExpenditureFactory.getExpenditureService();
    }

    @Override
    public FollowDao<FollowExpenditure> getFollowDao() {
        return ExpenditureFactory.getFollowExpenditureDao();
    }

}
