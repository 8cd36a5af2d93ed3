/*
 * Follow service for contacts: it plugs the contact persistence service and the contact follow
 * DAO, both taken from ContactFactory, into AbstractFollowService, and supplies new Contact
 * instances.
 */
package com.galmelia.home.service.contact;

import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.contact.FollowContact;

@DisallowedWhenAccountNoBuy
public class FollowContactServiceImpl extends
		AbstractFollowService<FollowContact, Contact> implements
		FollowContactService {

	/**
	 * Package-private, so instances are created inside this package, as ContactFactory does.
	 */
	FollowContactServiceImpl() {
	}

	@Override
	public Contact getInstance() {
		return new Contact();
	}

	/**
	 * @return the Contact PersistService
	 */
	public PersistService<Contact> getPersistService() {
		return (PersistService<Contact>) ContactFactory.getContactService();

	}

	public FollowDao<FollowContact> getFollowDao() {
		return ContactFactory.getFollowContactDao();
	}

}
