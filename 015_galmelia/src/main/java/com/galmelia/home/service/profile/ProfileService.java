/*
 * Generic persistence service over any Profile subtype ENTITY that adds getProfile, which takes no
 * arguments and returns a single ENTITY.
 */
package com.galmelia.home.service.profile;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.profile.Profile;

public abstract interface ProfileService<ENTITY extends Profile> extends
		PersistService<ENTITY> {

	public ENTITY getProfile() throws ErrorException;

}
