/*
 * Persistence contract for Guarantee entities, with nothing beyond PersistService.
 */
package com.galmelia.home.service.guarantee;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.guarantee.Guarantee;

public interface GuaranteeService extends PersistService<Guarantee>
{

}
