/*
 * Binds FollowService to FollowTaxeExpirie records with Taxe as the followed entity and adds no
 * methods.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;
import com.galmelia.home.entity.taxe.Taxe;

public abstract interface FollowTaxeExpirieService extends
		FollowService<FollowTaxeExpirie, Taxe> {

}
