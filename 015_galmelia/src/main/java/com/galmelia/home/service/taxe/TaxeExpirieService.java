/*
 * Narrows PersistService to TaxeExpirie entities and adds no methods.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.taxe.TaxeExpirie;

public abstract interface TaxeExpirieService extends
		PersistService<TaxeExpirie> {

}
