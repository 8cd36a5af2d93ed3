/*
 * Binds the generic FollowService to the FollowTransfer and Transfer types and adds no methods of
 * its own.
 */
package com.galmelia.home.service.transfer;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.transfer.FollowTransfer;
import com.galmelia.home.entity.transfer.Transfer;

public interface FollowTransferService extends FollowService<FollowTransfer, Transfer> {

}
