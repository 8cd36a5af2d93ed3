/*
 * Binds the generic follow DAO contract to FollowTaxeExpirie entities, adding no members.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;

public interface FollowTaxeExpirieDao extends FollowDao<FollowTaxeExpirie> {

}
