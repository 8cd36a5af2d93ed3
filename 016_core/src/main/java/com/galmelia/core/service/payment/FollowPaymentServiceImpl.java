/*
 * Serves a user's payment tracking through the administration service. search puts the current
 * login name and the account client's key in front of the caller's filter values and forwards them
 * with the paginator. get resolves a tracked entry to its Payment. getDefaultFollowPaymentType
 * looks up the client's default type for the configured galmelia.type.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.dorlavia.util.Config;

import java.util.List;

public class FollowPaymentServiceImpl implements FollowPaymentService {

    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public List<FollowPayment> search(Paginator paginator, Object... objects) throws ErrorException {
        String identifiant = SecurityContext.getCurrentName();
        // Stays null when there is no account or the account has no client; it is still sent in
        // its fixed slot.
        String clientKey = null;

        Account account = AccountFactory.getAccountService().get();

        if (account != null && account.getClient() != null) {
            clientKey = account.getClient().getClientKey();
        }

        Object[] toSend;
        
        // A null varargs array, which happens when null is passed explicitly, yields just the two
        // leading slots. Otherwise two extra slots are reserved, so three filters give an array of
        // five.
        if (objects == null) {
            toSend = new Object[2];
        } else {
            toSend = new Object[objects.length + 2];
        }

        // Index 0 always holds the login name and index 1 the client key, and caller values follow
        // from index 2 in their original order.
        toSend[0] = identifiant;
        toSend[1] = clientKey;

        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                toSend[i + 2] = objects[i];
            }
        }

        return AdministrationServicefactory.getAdministrationService().searchFollowPayment(paginator, toSend);
    }

    @Override
    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public Payment get(FollowPayment followEntity) throws ErrorException {
        // The tracked entry is handed over unchanged to look up the full Payment.
        return AdministrationServicefactory.getAdministrationService().getPayment(followEntity);
    }

    @Override
    public void remove(FollowPayment followEntity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removes(List<FollowPayment> entites) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public FollowPaymentType getDefaultFollowPaymentType() throws ErrorException {
        Account account = AccountFactory.getAccountService().get();
        
        if (account != null && account.getClient() != null && AdministrationServicefactory.getAdministrationService() != null) {
            return AdministrationServicefactory.getAdministrationService().getDefaultFollowPaymentType(account.getClient(), Config.getDefaultInstance().get("galmelia.type"));
        } else {
            return null;
        }
    }
}
