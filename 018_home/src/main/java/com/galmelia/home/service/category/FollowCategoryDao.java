/*
 * Declares the two paged queries behind category follow lists. One runs over categories directly
 * and also filters by access mode. The other runs over categories reached through NcsEntry rows.
 * Both take a search text, nature, part type and locale.
 */
package com.galmelia.home.service.category;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;

import java.util.List;
import java.util.Locale;

public interface FollowCategoryDao extends FollowDao<FollowCategory> {

  List<FollowCategory> searchInCategory(Paginator paginator, String search, Nature nature, PartType partType, AccessModeType accessModeType, Locale locale) throws ErrorException;

  List<FollowCategory> searchInNcsEntry(Paginator paginator, String search, Nature nature, PartType partType, Locale locale) throws ErrorException;

}
