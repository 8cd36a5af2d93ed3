/*
 * Persistence contract for ExpenditureDetail entities; declares nothing beyond the inherited
 * PersistService operations.
 */
package com.galmelia.home.service.expenditure;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;

public interface ExpenditureDetailService extends PersistService<ExpenditureDetail>{

}
