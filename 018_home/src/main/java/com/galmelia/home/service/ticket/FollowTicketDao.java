/*
 * Follow-view DAO contract for FollowTicket rows, adding nothing to FollowDao.
 */
package com.galmelia.home.service.ticket;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.ticket.FollowTicket;

public interface FollowTicketDao extends FollowDao<FollowTicket> {
}
