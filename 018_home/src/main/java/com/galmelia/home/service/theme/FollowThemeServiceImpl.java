/*
 * Routes follow-theme searches to the theme DAO according to the access mode. It also supplies the
 * Theme entity, its persistence service and that DAO to the shared follow-service base.
 */
package com.galmelia.home.service.theme;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;

import java.util.List;

public class FollowThemeServiceImpl extends
		AbstractFollowService<FollowTheme, Theme> implements FollowThemeService {

	FollowThemeServiceImpl() {
	}

	@Override
	public List<FollowTheme> search(Paginator paginator, Object... objects)
			throws ErrorException {
		// With no arguments the text is empty and the mode is EMPTY, which takes the default
		// branch and searches themes directly; otherwise objects[0] is the text and objects[1] the
		// mode.
		String search = "";
		AccessModeType accessModeType = AccessModeType.EMPTY;
		if (objects != null) {
			search = (String) objects[0];
			accessModeType = (AccessModeType) objects[1];
		}
		// A null mode skips the DAO and returns null instead of a list; only ELEMENT_USE searches
		// through NcsEntry.
		if (accessModeType != null) {
			switch (accessModeType) {
			case ELEMENT_USE:
				return ThemeFactory.getFollowThemeDao().searchInNcsEntry(
						paginator, search);
			default:
				return ThemeFactory.getFollowThemeDao().searchInTheme(
						paginator, search);
			}
		}
		return null;
	}

	@Override
	public Theme getInstance() {
		return new Theme();
	}

	@Override
	public PersistService<Theme> getPersistService() {
		return (PersistService) ThemeFactory.getThemeService();
	}

	@Override
	public FollowDao<FollowTheme> getFollowDao() {
		return ThemeFactory.getFollowThemeDao();
	}

}
