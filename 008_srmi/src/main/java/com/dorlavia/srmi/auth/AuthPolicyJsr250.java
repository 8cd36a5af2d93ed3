/*
 * Decides access from the JSR-250 annotations reported by the target service. DenyAll refuses and
 * PermitAll allows. RolesAllowed needs a session that has one of the listed roles. Without
 * RolesAllowed, the optional default roles are checked instead. Every other case ends in refusal.
 */
package com.dorlavia.srmi.auth;

import com.dorlavia.srmi.SrmiContext;
import com.dorlavia.srmi.reflect.CallableService;

import java.security.GeneralSecurityException;

import javax.annotation.security.DenyAll;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RolesAllowed;

public class AuthPolicyJsr250 implements AuthPolicy {

    private String[] defaultRoles;

    public AuthPolicyJsr250() {
        this.defaultRoles = null;
    }

    public AuthPolicyJsr250(String... defaultRoles) {
        this.defaultRoles = defaultRoles;
    }

    @Override
    public void validate(CallableService callableService) throws GeneralSecurityException {
        // DenyAll is checked first, so it wins when PermitAll is also present. It throws an
        // unchecked SecurityException, unlike the final refusal.
        if (callableService.isAnnotationPresent(DenyAll.class)) {
            throw new SecurityException("DenyAll");
        }
        if (callableService.isAnnotationPresent(PermitAll.class)) {
            return;
        }
        if (callableService.isAnnotationPresent(RolesAllowed.class)) {
            // Without a session in SrmiContext, no role can match, so the call falls through to
            // refusal.
            if (SrmiContext.getSrmiSession() != null) {
                RolesAllowed annotation = callableService.getAnnotation(RolesAllowed.class);
                String[] rolesAllowed = annotation.value();
                for (String role : rolesAllowed) {
                    if (SrmiContext.getSrmiSession().hasRole(role)) {
                        return;
                    }
                }
            }
        } else if (defaultRoles != null) {
            if (SrmiContext.getSrmiSession() != null) {
                for (String role : defaultRoles) {
                    if (SrmiContext.getSrmiSession().hasRole(role)) {
                        return;
                    }
                }
            }
        }
        throw new GeneralSecurityException("Access refused");
    }
}
