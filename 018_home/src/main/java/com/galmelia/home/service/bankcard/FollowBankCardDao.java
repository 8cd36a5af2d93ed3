/*
 * Types the generic follow DAO to FollowBankCard list rows and adds no methods.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.bankcard.FollowBankCard;

public interface FollowBankCardDao extends FollowDao<FollowBankCard> {

}
