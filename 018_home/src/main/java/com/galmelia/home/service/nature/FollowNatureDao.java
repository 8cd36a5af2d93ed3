/*
 * Extends the generic FollowDao for FollowNature with two paged searches. One runs over Nature
 * records filtered by the current user's access mode. The other runs over natures reached through
 * NcsEntry records. Both filter by text, part type, unmargined flag and locale.
 */
package com.galmelia.home.service.nature;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;

import java.util.List;
import java.util.Locale;

public interface FollowNatureDao extends FollowDao<FollowNature>{

    public List<FollowNature> searchInCategory(Paginator paginator, String search, PartType partType, AccessModeType accessModeType, Boolean unmargined, Locale locale) throws ErrorException;
    
    public List<FollowNature> searchInNcsEntry(Paginator paginator, String search, PartType partType, Boolean unmargined, Locale locale) throws ErrorException;

}
