/*
 * Persistence service for Contact entities, bound to Contact through the base class and marked
 * DisallowedWhenAccountNoBuy; it also answers true to testLimitedVersion.
 */
package com.galmelia.home.service.contact;

import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.contact.Contact;

@DisallowedWhenAccountNoBuy
public class ContactServiceImpl extends AbstractPersistService<Contact>
		implements ContactService {

	/**
	 * 
	 * Constructor
	 */
	public ContactServiceImpl() {
		super(Contact.class);
	}

	protected boolean testLimitedVersion() {
		return true;
	}
}
