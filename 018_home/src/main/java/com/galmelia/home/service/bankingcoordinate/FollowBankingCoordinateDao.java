/*
 * Types the generic follow DAO to FollowBankingCoordinate list rows and adds no methods.
 */
package com.galmelia.home.service.bankingcoordinate;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.bankingcoordinate.FollowBankingCoordinate;

public interface FollowBankingCoordinateDao extends FollowDao<FollowBankingCoordinate> {

}
