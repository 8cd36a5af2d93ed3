/*
 * Lists and resolves payment-type tracking entries for the signed-in user through the
 * administration service. search appends the client's language and the configured galmelia.type to
 * the caller's filters when an account client exists. get turns a tracked entry into its
 * PaymentType.
 */
package com.galmelia.core.service.payment.type;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.galmelia.core.service.payment.FollowPaymentTypeService;
import com.dorlavia.util.Config;

import java.util.Arrays;
import java.util.List;

public class FollowPaymentTypeServiceImpl implements FollowPaymentTypeService {

    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public List<FollowPaymentType> search(Paginator paginator, Object... objects) throws ErrorException {

        // a manager not connected to an account has none
        Account account = AccountFactory.getAccountService().get();
        Client client = account != null ? account.getClient() : null;

        if (client != null) {
            // Copying leaves the caller's array untouched and adds two trailing slots; for
            // example, two filters become four, with the language at index 2 and the type at index
            // 3.
            objects = Arrays.copyOf(objects, objects.length + 2);
            objects[objects.length - 2] = client.getLangue();
            objects[objects.length - 1] = Config.getDefaultInstance().get("galmelia.type");
        }
        // Without a client the filters go out at their original length, with no language or type
        // appended.
        return AdministrationServicefactory.getAdministrationService().searchFollowPaymentType(paginator, objects);
    }

    @Override
    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public PaymentType get(FollowPaymentType followEntity) throws ErrorException {
        // The tracked entry is handed over unchanged, and the PaymentType comes straight from the
        // administration service.
        return AdministrationServicefactory.getAdministrationService().getPaymentType(followEntity);
    }

    @Override
    public void remove(FollowPaymentType followEntity) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removes(List<FollowPaymentType> entites) throws ErrorException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
