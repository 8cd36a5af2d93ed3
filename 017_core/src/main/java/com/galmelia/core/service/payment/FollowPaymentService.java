/*
 * Follow service for payment follow entries that resolve to Payment entities. It adds one call
 * that returns the FollowPaymentType named as the default.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.service.FollowService;

public interface FollowPaymentService extends FollowService<FollowPayment, Payment> {
  public FollowPaymentType getDefaultFollowPaymentType() throws ErrorException;
}
