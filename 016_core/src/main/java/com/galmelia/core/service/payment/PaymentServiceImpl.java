/*
 * Lets the signed-in user submit a payment and look up promo codes. Both requests are forwarded to
 * the administration service together with the configured galmelia.type value.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.dorlavia.util.Config;

import java.util.List;

public class PaymentServiceImpl implements PaymentService {

    @Override
    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public Result add(Payment entity) throws ErrorException {

        Account account = AccountFactory.getAccountService().get();
        // Stays null when there is no account or the account has no client, and the payment is
        // then forwarded with a null client.
        Client client = null;

        if (account != null && account.getClient() != null) {
            client = account.getClient();
        }

        // The client and the galmelia.type setting travel with the payment, and the administration
        // service's Result is returned unchanged.
        return AdministrationServicefactory.getAdministrationService().add(entity, client, Config.getDefaultInstance().get("galmelia.type"));
    }

    @Override
    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public Result update(Payment entity) throws ErrorException {
        return null;
    }

    @Override
    public List<MessageKey> verify(Payment entity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public PaymentPromo getPaymentPromo(String promoCode) throws ErrorException {
        // No account or client is involved here, so the lookup depends only on the promo code and
        // the configured type.
        return AdministrationServicefactory.getAdministrationService().getPaymentPromo(promoCode, Config.getDefaultInstance().get("galmelia.type"));
    }
    
    @Override
    public void init(Payment entity) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Payment get(Long id) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void remove(Payment entity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removes(List<Payment> entites) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
