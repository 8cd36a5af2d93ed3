/*
 * Creates the follow-ticket service through SrmiFactory on first request and hands back that same
 * cached instance afterwards.
 */
package com.galmelia.home.client.service.ticket;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.ticket.FollowTicketService;

public class TicketFactory {
	private static FollowTicketService theFollowTicketService;

	public static FollowTicketService getFollowTicketService() {
		if (theFollowTicketService == null) {
			theFollowTicketService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowTicketService.class);
		}
		return theFollowTicketService;
	}
	
}
