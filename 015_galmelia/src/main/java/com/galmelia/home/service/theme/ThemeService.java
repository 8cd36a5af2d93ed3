/*
 * Narrows PersistService to Theme entities and adds no methods.
 */
package com.galmelia.home.service.theme;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.theme.Theme;

public abstract interface ThemeService extends PersistService<Theme> {

}
