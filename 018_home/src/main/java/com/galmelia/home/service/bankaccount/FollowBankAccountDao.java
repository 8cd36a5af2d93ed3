package com.galmelia.home.service.bankaccount;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;

/**
 * Interface de l'objet followdao des comptes bancaires
 *
 */
public interface FollowBankAccountDao extends FollowDao<FollowBankAccount> {
}
