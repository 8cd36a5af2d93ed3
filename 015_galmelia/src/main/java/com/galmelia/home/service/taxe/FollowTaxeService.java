/*
 * Specializes FollowService to FollowTaxe records that follow Taxe entities and adds no methods.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.taxe.FollowTaxe;
import com.galmelia.home.entity.taxe.Taxe;

public abstract interface FollowTaxeService extends
		FollowService<FollowTaxe, Taxe> {

}
