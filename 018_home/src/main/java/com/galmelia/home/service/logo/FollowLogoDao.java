/*
 * Binds the generic FollowDao contract to FollowLogo without adding methods.
 */
package com.galmelia.home.service.logo;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.logo.FollowLogo;

public interface FollowLogoDao extends FollowDao<FollowLogo>{

}
