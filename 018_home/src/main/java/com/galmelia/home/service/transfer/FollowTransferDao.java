/*
 * Declares the data access contract for transfer follow-up rows, narrowing FollowDao to
 * FollowTransfer.
 */
package com.galmelia.home.service.transfer;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.transfer.FollowTransfer;

public interface FollowTransferDao extends FollowDao<FollowTransfer> {
}
