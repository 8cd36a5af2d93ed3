/*
 * Plugs banking coordinates into the generic follow service: it creates blank BankingCoordinate
 * instances, saves through the shared BankingCoordinateService and lists through the shared
 * FollowBankingCoordinateDao, both taken from BankingCoordinateFactory. The raw PersistService
 * cast lets the factory's service type be returned as PersistService<BankingCoordinate>, and the
 * package-private constructor keeps creation inside this package.
 */
package com.galmelia.home.service.bankingcoordinate;

import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.bankingcoordinate.FollowBankingCoordinate;

@DisallowedWhenAccountNoBuy
public class FollowBankingCoordinateServiceImpl extends AbstractFollowService<FollowBankingCoordinate, BankingCoordinate>
        implements FollowBankingCoordinateService {

    FollowBankingCoordinateServiceImpl() {
    }

    public BankingCoordinate getInstance() {
        return new BankingCoordinate();
    }

    public PersistService<BankingCoordinate> getPersistService() {
        return (PersistService) BankingCoordinateFactory.getBankingCoordinateService();
    }

    public FollowDao<FollowBankingCoordinate> getFollowDao() {
        return BankingCoordinateFactory.getFollowBankingCoordinateDao();
    }
}
