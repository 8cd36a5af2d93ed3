/*
 * Persistence contract for IncomeDetail entities, with nothing beyond PersistService.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.income.IncomeDetail;

public interface IncomeDetailService extends PersistService<IncomeDetail>
{

}
