/*
 * Persistence contract for Payment entities, plus a lookup that turns a promo code string into a
 * PaymentPromo.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.service.PersistService;

public interface PaymentService extends PersistService<Payment> {
  public PaymentPromo getPaymentPromo(String codePromo) throws ErrorException;
}
