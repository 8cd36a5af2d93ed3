/*
 * Extends the generic Vat persistence service with a lookup of a Vat by its rate and a list of the
 * rates as strings.
 */
package com.galmelia.home.service.vat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.vat.Vat;

import java.util.List;

public interface VatService extends PersistService<Vat> {

    Vat get(double rate) throws ErrorException;

    List<String> getListRate() throws ErrorException;

}
