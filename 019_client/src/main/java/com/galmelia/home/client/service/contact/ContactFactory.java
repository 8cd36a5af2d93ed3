/*
 * Supplies the contact service and the contact follow-up service. SrmiFactory creates each on the
 * first call to its getter, and later calls return the stored instance.
 */
package com.galmelia.home.client.service.contact;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.contact.ContactService;
import com.galmelia.home.service.contact.FollowContactService;

public class ContactFactory {
	private static ContactService theContactService;
	private static FollowContactService theFollowContactService;

	public static ContactService getContactService() {
		// A null field triggers the one-time build; the cast narrows the created object to
		// ContactService.
		if (theContactService == null) {
			theContactService = (ContactService) SrmiFactory
					.getSrmiServiceFactory().createService(ContactService.class);

		}
		return theContactService;
	}
	
	public static FollowContactService getFollowContactService() {
		if (theFollowContactService == null) {
			theFollowContactService = (FollowContactService) SrmiFactory
					.getSrmiServiceFactory().createService(FollowContactService.class);

		}
		return theFollowContactService;
	}
}
