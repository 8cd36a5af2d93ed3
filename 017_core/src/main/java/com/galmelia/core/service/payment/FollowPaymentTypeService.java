/*
 * Follow service fixed to payment-type follow entries that resolve to PaymentType entities.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.FollowService;

public interface FollowPaymentTypeService extends
    FollowService<FollowPaymentType, PaymentType> {
}
