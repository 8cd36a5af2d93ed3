/*
 * Declares the two paged tier searches the tier service chooses between. One searches Tier records
 * directly, with an access-mode filter. The other searches the tiers reached through NcsEntry
 * records. Both share the name, city, postal code, part type and employee filters, and return
 * FollowTier rows.
 */
package com.galmelia.home.service.tier;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.model.TiersEmployeType;

import java.util.List;

public interface FollowTierDao extends FollowDao<FollowTier> {
    List<FollowTier> searchInTier(Paginator paginator, String tierName, String city, Integer postalCode,
                                  com.galmelia.home.entity.model.AccessModeType accessMode, PartType partType,
                                  TiersEmployeType tiersEmployeType) throws ErrorException;

    /**
     * Takes no access mode, because the rows are limited to tiers that an NcsEntry references.
     */
    List<FollowTier> searchInNcsEntry(Paginator paginator, String tierName, String city, Integer postalCode, PartType partType,
                                      TiersEmployeType tiersEmployeType) throws ErrorException;
}
