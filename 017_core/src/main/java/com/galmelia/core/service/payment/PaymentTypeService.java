/*
 * Persistence contract for PaymentType entities that adds nothing to the generic one.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.PersistService;

public interface PaymentTypeService extends PersistService<PaymentType> {
}
