/*
 * Binds the generic FollowService to the FollowVat and Vat types and adds no methods.
 */
package com.galmelia.home.service.vat;

import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.vat.FollowVat;
import com.galmelia.home.entity.vat.Vat;

public interface FollowVatService extends FollowService<FollowVat, Vat> {

}
