/*
 * Persistence contract for ExpenditureExpirie entities; declares nothing beyond the inherited
 * PersistService operations.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;

public interface ExpenditureExpirieService extends PersistService<ExpenditureExpirie>{

}
