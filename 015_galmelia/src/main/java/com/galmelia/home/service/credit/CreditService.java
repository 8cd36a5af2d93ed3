/*
 * Persistence contract for Credit entities; declares nothing beyond PersistService.
 */
package com.galmelia.home.service.credit;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.credit.Credit;

public interface CreditService extends PersistService<Credit>{

}
