/*
 * Binds the generic follow DAO contract to FollowTaxe entities, adding no members.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.taxe.FollowTaxe;

public interface FollowTaxeDao extends FollowDao<FollowTaxe> {

}
