/*
 * Follow service fixed to user follow entries that resolve to User entities.
 */
package com.galmelia.core.service.user;

import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.FollowService;

public interface FollowUserService extends FollowService<FollowUser, User> {
}
