/*
 * Narrows PersistService to TaxeDetail entities and adds no methods.
 */
package com.galmelia.home.service.taxe;

import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.taxe.TaxeDetail;

public abstract interface TaxeDetailService extends PersistService<TaxeDetail> {

}
