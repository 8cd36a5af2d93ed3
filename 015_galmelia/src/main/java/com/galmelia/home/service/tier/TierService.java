/*
 * Narrows PersistService to Tier entities and adds no methods.
 */
package com.galmelia.home.service.tier;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.tier.Tier;

public abstract interface TierService extends PersistService<Tier> {

}
