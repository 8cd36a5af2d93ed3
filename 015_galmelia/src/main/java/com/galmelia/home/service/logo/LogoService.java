/*
 * Narrows the generic PersistService to Logo entities and adds no methods.
 */
package com.galmelia.home.service.logo;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.logo.Logo;

public abstract interface LogoService extends PersistService<Logo> {

}
