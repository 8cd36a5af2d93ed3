/*
 * Specializes FollowService to FollowNature records tied to Nature entities and declares no extra
 * methods.
 */
package com.galmelia.home.service.nature;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;

public abstract interface FollowNatureService extends
		FollowService<FollowNature, Nature> {

}
