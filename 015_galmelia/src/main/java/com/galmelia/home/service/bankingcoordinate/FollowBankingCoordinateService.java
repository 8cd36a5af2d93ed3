/*
 * Binds the follow service to FollowBankingCoordinate records of BankingCoordinate, declaring no
 * operations beyond those inherited.
 */
package com.galmelia.home.service.bankingcoordinate;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.bankingcoordinate.FollowBankingCoordinate;

public interface FollowBankingCoordinateService extends FollowService<FollowBankingCoordinate, BankingCoordinate> {
}
