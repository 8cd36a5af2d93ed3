/*
 * Wires the generic follow service to profiles. It supplies a new Profile as the blank instance
 * and takes the profile persist service and the follow DAO from ProfileFactory.
 */
package com.galmelia.home.service.profile;

import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.profile.FollowProfile;
import com.galmelia.home.entity.profile.Profile;

public class FollowProfileServiceImpl extends
		AbstractFollowService<FollowProfile, Profile> implements
		FollowProfileService {
	
	/**
	 * Package-private, so instances can only be created from within this package.
	 */
	FollowProfileServiceImpl() {
	}
	
	@Override
	public Profile getInstance() {
		return new Profile();
	}

	public PersistService<Profile> getPersistService() {
		return ProfileFactory.getProfileService();
	}

	public FollowDao<FollowProfile> getFollowDao() {
		return ProfileFactory.getFollowProfileDao();
	}
	
}
