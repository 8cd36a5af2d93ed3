/*
 * Follow service whose records are FollowTicket and whose followed entity is ShoppingList. It adds
 * createExpenditure, which turns a FollowTicket into an Expenditure or throws ErrorException.
 */
package com.galmelia.home.service.ticket;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.shoppinglist.ShoppingList;
import com.galmelia.home.entity.ticket.FollowTicket;

public abstract interface FollowTicketService extends
		FollowService<FollowTicket, ShoppingList> {
	
	public Expenditure createExpenditure(final FollowTicket followTicket) throws ErrorException;

}
