/*
 * Holds one shared instance each of the profile service, the follow profile service and the follow
 * profile DAO. They are created when the class loads and returned by static getters.
 */
package com.galmelia.home.service.profile;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.profile.FollowProfile;
import com.galmelia.home.entity.profile.Profile;

public class ProfileFactory {
		
	private static ProfileService theProfileService = new ProfileServiceImpl(
			Profile.class);
	
	public static ProfileService getProfileService() {
		return theProfileService;
	}
	
	private static FollowProfileService theFollowProfileService = new FollowProfileServiceImpl();
	
	public static FollowProfileService getFollowProfileService() {
		return theFollowProfileService;
	}
	
	private static FollowDao<FollowProfile> theFollowDao = new FollowProfileHibernateImpl();
	
	/**
	 * Package-private, so only classes in this package can reach the DAO.
	 */
	static FollowDao<FollowProfile> getFollowProfileDao() {
		return theFollowDao;
	}
	
}
