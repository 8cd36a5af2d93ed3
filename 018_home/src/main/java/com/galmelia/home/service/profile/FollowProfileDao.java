/*
 * Binds the generic follow DAO contract to FollowProfile rows.
 */
package com.galmelia.home.service.profile;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.profile.FollowProfile;

public interface FollowProfileDao extends FollowDao<FollowProfile> {

}
