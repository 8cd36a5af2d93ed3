/*
 * Ties an authentication context to a session id. Role checks and principal lookups are delegated
 * to that context.
 */
package com.dorlavia.srmi;

import com.dorlavia.srmi.auth.AuthContext;

import java.security.Principal;
import java.util.Set;

public class SrmiSession {

    private final AuthContext authContext;
    private final String id;

    public SrmiSession(AuthContext authContext, String id) {
        this.authContext = authContext;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Tells whether one of the role principals has the given name, ignoring case.
     *
     * @param role
     * @return
     */
    public boolean hasRole(String role) {
        // A null context or a null role gives false. For example, with role principals {"Admin"},
        // hasRole("admin") returns true because the comparison ignores case.
        if (authContext != null && role != null) {
            Set<Principal> principals = authContext.getRolesPrincipal();
            if (principals != null) {
                for (Principal principal : principals) {
                    boolean hasRole = principal.getName().equalsIgnoreCase(role);
                    if (hasRole) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The cast is unchecked, so the caller's chosen type is only verified when the value is used.
     */
    public <T extends Principal> T getUserPrincipal() {
        return (T) authContext.getUserPrincipal();
    }

    public <T extends Principal> Set<T> getRolePrincipal() {
        return (Set<T>) authContext.getRolesPrincipal();
    }

    /**
     * This accessor is package-private, so only package code can reach the raw context.
     */
    AuthContext getAuthContext() {
        return authContext;
    }
}
