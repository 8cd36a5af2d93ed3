/*
 * Binds FollowService to FollowProfile records that follow Profile entities and adds no methods.
 */
package com.galmelia.home.service.profile;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.profile.FollowProfile;
import com.galmelia.home.entity.profile.Profile;

public abstract interface FollowProfileService extends
		FollowService<FollowProfile, Profile> {

}
