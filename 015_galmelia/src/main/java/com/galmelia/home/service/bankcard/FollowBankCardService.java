/*
 * Binds the follow service to FollowBankCard records of BankCard without adding methods.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;

public interface FollowBankCardService extends FollowService<FollowBankCard, BankCard> {
}
