/*
 * A persistence-backed service for PaymentType entities whose behaviour is all inherited from
 * AbstractPersistService, bound by the constructor to PaymentType.class.
 */
package com.galmelia.core.service.payment.type;

import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.service.payment.PaymentTypeService;

public class PaymentTypeServiceImpl extends AbstractPersistService<PaymentType> implements PaymentTypeService {

    public PaymentTypeServiceImpl() {
        super(PaymentType.class);
    }
}
