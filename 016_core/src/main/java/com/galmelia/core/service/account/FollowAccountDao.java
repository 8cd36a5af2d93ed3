/*
 * Ties the generic FollowDao contract to FollowAccount and adds no methods of its own.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.service.FollowDao;

public interface FollowAccountDao extends FollowDao<FollowAccount> {

}
