/*
 * Declares persistence for banking coordinates using only the inherited PersistService operations.
 */
package com.galmelia.home.service.bankingcoordinate;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;

public interface BankingCoordinateService extends PersistService<BankingCoordinate> {
}
