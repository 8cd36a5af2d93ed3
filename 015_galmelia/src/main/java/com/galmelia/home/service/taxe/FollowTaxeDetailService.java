/*
 * Binds FollowService to FollowTaxeDetail records with Taxe as the followed entity and adds no
 * methods.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.taxe.FollowTaxeDetail;
import com.galmelia.home.entity.taxe.Taxe;

public abstract interface FollowTaxeDetailService extends
		FollowService<FollowTaxeDetail, Taxe> {

}
