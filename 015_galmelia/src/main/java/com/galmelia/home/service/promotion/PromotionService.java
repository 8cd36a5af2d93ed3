/*
 * Narrows PersistService to Promotion entities and adds no methods.
 */
package com.galmelia.home.service.promotion;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.promotion.Promotion;

public abstract interface PromotionService extends PersistService<Promotion> {

}
