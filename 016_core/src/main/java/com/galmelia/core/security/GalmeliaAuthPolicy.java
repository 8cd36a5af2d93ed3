/*
 * Decides, before a remote service call runs, whether the current session may make it, and refuses
 * by throwing GeneralSecurityException. It reads the connected account from the service registered
 * in AccountFactory and role information from SecurityContext. The checks run in a fixed order: a
 * manager with no account passes, an anonymous session passes, a missing account is refused, then
 * the purchase and expiry rules apply. Any ErrorException raised during the lookup is logged and
 * turned into a refusal.
 */
package com.galmelia.core.security;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.service.account.AccountFactory;
import com.dorlavia.srmi.SrmiContext;
import com.dorlavia.srmi.auth.AuthPolicy;
import com.dorlavia.srmi.reflect.CallableService;

import java.security.GeneralSecurityException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GalmeliaAuthPolicy implements AuthPolicy {

    @Override
    public void validate(CallableService callableService) throws GeneralSecurityException {
      
          try {
              // account of user connected
              Account account=AccountFactory.getAccountService().get();
           
            // This test runs before the null-account refusal below, so a manager with no session
            // account is let through instead of being refused.
            if (account == null && SecurityContext.hasRoleManager()) {
                // Manager Connected without Session account context
                  return;

            }
            // Anonymous sessions return here even when an account exists, so neither the purchase
            // rule nor the expiry rule applies to them.
            if (SecurityContext.hasRole(Role.ANONYMOUS)) {
                // Anonymous role: no account checks
                return;
            } else {
                if (account == null) {
                    throw new GeneralSecurityException("Access refused, your account is null");
                }
                // Account not bought yet (expiration date set)
                if (account.getClient().getExpirationDate() != null && callableService.isAnnotationPresent(DisallowedWhenAccountNoBuy.class)) {
                    throw new GeneralSecurityException("Access refused");
                }
                // ACCOUNT isExpired, 
                if (!SecurityContext.hasRoleManager()&&account.getClient().isExpired()) {
                    // Managers skip this whole branch. For other users an expired client is
                    // refused unless the service carries RolesAllowedWhenAccountExpired and the
                    // session holds one of the roles it lists. An empty list falls through to the
                    // refusal.
                    if (callableService.isAnnotationPresent(RolesAllowedWhenAccountExpired.class)) {
                        RolesAllowedWhenAccountExpired annotation = (RolesAllowedWhenAccountExpired) callableService.getAnnotation(RolesAllowedWhenAccountExpired.class);
                        String[] rolesAllowed = annotation.value();
                        // User of account is authorized to perform this service
                        for (String role : rolesAllowed) {
                            // Roles are matched as strings on the raw session, so the ADMIN
                            // force-user rule in SecurityContext.hasRole does not apply here. For
                            // example, with a value of {"ADMIN", "USER"}, a session holding USER
                            // returns on the second iteration.
                            if (SrmiContext.getSrmiSession().hasRole(role)) {
                                return;
                            }
                        }
                    }
                    throw new GeneralSecurityException("Access refused");
                }
            }
        } catch (ErrorException ex) {
            // The log entry has no message text, only the exception; the caller sees just a
            // generic refusal.
            Logger.getLogger(GalmeliaAuthPolicy.class.getName()).log(Level.SEVERE, null, ex);
              throw new GeneralSecurityException("Access refused");
        }
   
             
    }
    }
