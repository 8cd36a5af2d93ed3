/*
 * Declares the two theme lookups a follow view needs on top of the generic follow contract; each
 * takes a paginator and search text and returns FollowTheme rows.
 */
package com.galmelia.home.service.theme;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.theme.FollowTheme;

import java.util.List;

public interface FollowThemeDao extends FollowDao<FollowTheme> {

	public List<FollowTheme> searchInTheme(final Paginator paginator,
			final String search) throws ErrorException;

	public List<FollowTheme> searchInNcsEntry(final Paginator paginator,
			final String search) throws ErrorException;

}
