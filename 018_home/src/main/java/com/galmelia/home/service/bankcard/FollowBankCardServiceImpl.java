/*
 * Plugs bank cards into the generic follow service: it creates blank BankCard instances, saves
 * through the shared BankCardService and lists through the shared FollowBankCardDao, both taken
 * from BankCardFactory. The package-private constructor leaves creation to code in this package,
 * such as the factory.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;

public class FollowBankCardServiceImpl extends AbstractFollowService<FollowBankCard, BankCard> implements FollowBankCardService {

    FollowBankCardServiceImpl() {
    }

    public BankCard getInstance() {
        return new BankCard();
    }

    public PersistService<BankCard> getPersistService() {
        return (PersistService) BankCardFactory.getBankCardService();
    }

    public FollowDao<FollowBankCard> getFollowDao() {
        return BankCardFactory.getFollowBankCardDao();
    }
}
