/*
 * Persistence contract for IncomeExpirie entities, with nothing beyond PersistService.
 */
package com.galmelia.home.service.income;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.income.IncomeExpirie;

public interface IncomeExpirieService extends PersistService<IncomeExpirie>
{

}
