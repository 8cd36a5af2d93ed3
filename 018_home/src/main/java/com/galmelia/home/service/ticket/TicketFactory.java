/*
 * Holds one shared FollowTicketService and one FollowTicketDao, each created when the class loads
 * and returned by its static getter.
 */
package com.galmelia.home.service.ticket;

public class TicketFactory {

	private static FollowTicketService theFollowTicketService = new FollowTicketServiceImpl();

	public static FollowTicketService getFollowTicketService() {
		return theFollowTicketService;
	}

	private static FollowTicketDao theFollowTicketDao = new FollowTicketHibernateImpl();

	public static FollowTicketDao getFollowTicketDao() {
		return theFollowTicketDao;
	}

}
