/*
 * Plugs Expenditure into the shared AbstractFollowService logic. It supplies a blank Expenditure,
 * the expenditure persist service and the expiry follow DAO, all taken from ExpenditureFactory.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditureExpirie;

public class FollowExpenditureExpirieServiceImpl extends AbstractFollowService<FollowExpenditureExpirie, Expenditure> implements FollowExpenditureExpirieService {

    /**
     * The package-private constructor limits construction to code in this package.
     */
    FollowExpenditureExpirieServiceImpl() {    }

    @Override
    public Expenditure getInstance() {
        return new Expenditure();
    }

    @Override
    public PersistService<Expenditure> getPersistService() {
        return (PersistService<Expenditure>) ExpenditureFactory.getExpenditureService();
    }

    @Override
    public FollowDao<FollowExpenditureExpirie> getFollowDao() {
        return ExpenditureFactory.getFollowExpenditureExpirieDao();
    }

}
