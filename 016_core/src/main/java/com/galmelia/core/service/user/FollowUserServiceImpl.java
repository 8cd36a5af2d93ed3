package com.galmelia.core.service.user;

import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;

/**
 * Gère le service de Follow des utilisateurs.
 * 
 * 
 */
public class FollowUserServiceImpl extends
		AbstractFollowService<FollowUser, User> implements FollowUserService {

	FollowUserServiceImpl() {

	}

	/**
	 * Renvoie une instance vide
	 */
	@Override
	public User getInstance() {
		return new User();
	}

	/**
	 * Renvoie le service d'entité
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PersistService<User> getPersistService() {
		return (PersistService) UserFactory.getUserService();
	}

	/**
	 * Renvoie le Dao de follow d'entité
	 */
	@Override
	public FollowDao<FollowUser> getFollowDao() {
		return UserFactory.getFollowUserDao();
	}
}
