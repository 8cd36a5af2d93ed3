/*
 * Persistence service for Theme entities, built on the generic base class bound to Theme.class,
 * with testLimitedVersion answering true.
 */
package com.galmelia.home.service.theme;

import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.theme.Theme;

public class ThemeServiceImpl extends AbstractPersistService<Theme> implements
		ThemeService {

	public ThemeServiceImpl() {
		super(Theme.class);
	}

    @Override
    protected boolean testLimitedVersion() {
        return true;
    }

}
