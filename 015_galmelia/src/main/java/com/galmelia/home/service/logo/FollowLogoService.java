/*
 * Declares the follow service that pairs FollowLogo records with Logo entities and adds no
 * methods.
 */
package com.galmelia.home.service.logo;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.logo.FollowLogo;
import com.galmelia.home.entity.logo.Logo;

public abstract interface FollowLogoService extends FollowService<FollowLogo, Logo> {

}
