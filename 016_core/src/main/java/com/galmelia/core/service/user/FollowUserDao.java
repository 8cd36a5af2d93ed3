/*
 * DAO contract for FollowUser, adding nothing to FollowDao.
 */
package com.galmelia.core.service.user;

import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.service.FollowDao;

public interface FollowUserDao extends FollowDao<FollowUser> {
}
