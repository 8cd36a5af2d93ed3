/*
 * Specializes FollowService to FollowTheme records that follow Theme entities and adds no methods.
 */
package com.galmelia.home.service.theme;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;

public abstract interface FollowThemeService extends
		FollowService<FollowTheme, Theme> {

}
