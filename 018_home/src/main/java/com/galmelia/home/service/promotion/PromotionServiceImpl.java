/*
 * Persist service for Promotion, bound to Promotion.class, adding nothing beyond the base class.
 */
package com.galmelia.home.service.promotion;

import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.promotion.Promotion;

public class PromotionServiceImpl extends AbstractPersistService<Promotion>
		implements PromotionService {
	
	public PromotionServiceImpl() {
		super(Promotion.class);
	}
}
