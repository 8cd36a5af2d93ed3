/*
 * Binds the generic follow DAO contract to FollowTaxeDetail entities, adding no members.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.taxe.FollowTaxeDetail;

public interface FollowTaxeDetailDao extends FollowDao<FollowTaxeDetail> {

}
