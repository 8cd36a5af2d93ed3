/*
 * Builds the Info snapshot shown to a signed-in user from the security context and the current
 * account's client. get reads only local data: the manager, the user and the client's expiry
 * fields. refresh starts from that result and then fetches the client from the administration
 * service. It copies the client's dates, language and currency onto the account's client,
 * recomputes expiry against the server's current date and overwrites the expiry fields in the
 * Info.
 */
package com.galmelia.core.service.info;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.dorlavia.util.Config;

import java.util.Date;
import java.util.logging.Logger;

public abstract class InfoServiceCoreImpl implements InfoService {

    private static final Logger LOG = Logger.getLogger(InfoServiceCoreImpl.class.getName());

    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public Info get() throws ErrorException {
        Info info = new Info();
        
        // The user manager is set only for callers holding the manager role; otherwise that field
        // is left unset.
        if (SecurityContext.hasRoleManager()) {
            info.setUserManager(SecurityContext.getUserManager());
        }

        Account account = AccountFactory.getAccountService().get();

        // Without an account or a client, the three expiry fields stay unset and no error is
        // raised.
        if (account != null && account.getClient() != null) {
            info.setExpired(account.getClient().isExpired());
            info.setExpireDate(account.getClient().getExpirationDate());
            info.setExpirationDays(account.getClient().getExpirationDays());
        }

        info.setUser(SecurityContext.getUser());
        
        return info;
    }

    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public Info refresh() throws ErrorException {
        // Local values are filled in first, so the returned Info still carries them when the
        // remote step is skipped or throws.
        Info info = get();
        Account account = AccountFactory.getAccountService().get();

        try {
            if (account != null && account.getClient() != null && AdministrationServicefactory.getAdministrationService() != null) {
                Client client = AdministrationServicefactory.getAdministrationService().getClient(account.getClient(), Config.getDefaultInstance().get("galmelia.type"));
                Date currentDate = AdministrationServicefactory.getAdministrationService().getCurrentDate();

                account.getClient().setExpirationDate(client.getExpirationDate());
                account.getClient().setRegistrationDate(client.getRegistrationDate());
                // This must follow setExpirationDate so that expiry is recomputed from the new
                // date, measured against the server's date rather than the local clock.
                account.getClient().refreshExpired(currentDate);
                account.getClient().setLastServerDate(currentDate);
                account.getClient().setLangue(client.getLangue());
                account.getClient().setCurrencyType(client.getCurrencyType());

                info.setExpired(account.getClient().isExpired());
                info.setExpireDate(account.getClient().getExpirationDate());
                info.setExpirationDays(account.getClient().getExpirationDays());
            }
        } catch (Throwable ex) {
            LOG.info("Throwable: " + ex);
        }

        return info;
    }
}
