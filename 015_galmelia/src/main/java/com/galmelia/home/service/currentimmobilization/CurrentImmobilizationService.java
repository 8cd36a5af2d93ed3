/*
 * Persistence contract for CurrentImmobilization entities, inheriting every operation from
 * PersistService and declaring none of its own.
 */
package com.galmelia.home.service.currentimmobilization;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;

public interface CurrentImmobilizationService extends PersistService<CurrentImmobilization>{

}
