/*
 * Follow-up service for transfers that plugs transfer-specific parts into AbstractFollowService: a
 * factory method for a fresh Transfer, plus the transfer persistence service and the follow DAO,
 * both fetched from TransferFactory on each call.
 */
package com.galmelia.home.service.transfer;

import com.galmelia.core.security.DisallowedWhenAccountNoBuy;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.transfer.FollowTransfer;
import com.galmelia.home.entity.transfer.Transfer;

@DisallowedWhenAccountNoBuy
public class FollowTransferServiceImpl extends AbstractFollowService<FollowTransfer, Transfer> implements FollowTransferService {

    /**
     * Package-private, so instances come from TransferFactory.
     */
    FollowTransferServiceImpl() {
    }

    @Override
    public Transfer getInstance() {
        return new Transfer();
    }

    public PersistService<Transfer> getPersistService() {
        return (PersistService) TransferFactory.getTransferService();
    }

    public FollowDao<FollowTransfer> getFollowDao() {
        return TransferFactory.getFollowTransferDao();
    }
}
