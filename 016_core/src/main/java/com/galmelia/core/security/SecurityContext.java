/*
 * Static helpers that read the caller's identity and roles from the current SRMI session, whose
 * user principal is cast to LoginPrincipal. Every lookup goes through getLoginPrincipal, which
 * yields null when no session is bound. getCurrentName, getAccountId and the role checks guard
 * against that. getSuperAdminId, getUserId, getUser and getUserManager dereference the principal
 * directly and so need a connected session. Manager status can come either from the session's own
 * roles or from a separate manager user attached to the principal.
 */
package com.galmelia.core.security;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.dorlavia.srmi.SrmiContext;
import com.dorlavia.srmi.SrmiSession;
import com.dorlavia.srmi.auth.AuthFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SecurityContext {

    private static final Logger logger = Logger.getLogger(SecurityContext.class.getName());

    public static String getCurrentName() {
        if (getLoginPrincipal() != null) {
            return getLoginPrincipal().getName();
        }
        return "no user connected";

    }

    public static Long getAccountId() {
        if (getLoginPrincipal() != null) {
            // This test uses hasRole, which only looks at the session's roles and not at the
            // manager-user fallback of hasRoleManager. Any user who is not a manager must carry an
            // Access for the id to be read.
            if (getLoginPrincipal().getUser().getAccess() == null && hasRole(Role.MANAGER)) {
                // Manager without session Account
                return null;
            } else {
                return getLoginPrincipal().getUser().getAccess().getIdAccount();
            }

        } else {
            return null;
        }

    }

    public static Long getSuperAdminId() {
        // Needs a connected session; the id is read from the principal's account, not from the
        // user's Access.
        return getLoginPrincipal().getAccount().getIdSuperAdmin();
    }

    public static Long getUserId() {
        return getLoginPrincipal().getUser().getId();
    }

    public static User getUser() {
        return getLoginPrincipal().getUser();
    }

    public static User getUserManager() {
        validateRoleManager();
        return getLoginPrincipal().getUserManager();
    }

    public static boolean hasRole(Role role) {
        logger.fine("threadLocal.get().isUserInRole(" + role.toString() + ")");
        if (SrmiContext.getSrmiSession() == null) {
            // no connected user
            return false;
        }
        // An ADMIN query returns false for a user flagged as a force user, whatever roles the
        // session holds. Every other role goes straight to the session's string-based check.
        if (role != null && role.equals(Role.ADMIN) && getUser() != null && getUser().isForceUser()) {
            return false;
        }
        // The role is compared by its toString form, the same form that GalmeliaAuthPolicy passes
        // to the session directly.
        return SrmiContext.getSrmiSession().hasRole(role.toString());

    }

    /**
     * Refuses with IllegalArgumentException rather than a security exception; getUserManager
     * relies on this as its guard.
     */
    public static void validateRoleManager() {
        if (!hasRoleManager()) {
            throw new IllegalArgumentException("Galmelia could not verify that you are authorized to access the resource requested.");
        }
    }

    public static boolean hasRoleManager() {
        final Role role = Role.MANAGER;
        logger.fine("validateRoleManager(" + role.toString() + ")");
        if (SrmiContext.getSrmiSession() == null) {
            // no connected user
            return false;
        }
        boolean result = SrmiContext.getSrmiSession().hasRole(role.toString());
        // When the session lacks MANAGER, the manager user attached to the principal is asked
        // instead. This is how a manager who has no session account still counts as a manager.
        if (!result && getLoginPrincipal().getUserManager() != null) {
            // Manager user is connected without session account
            result = getLoginPrincipal().getUserManager().hasRole(role);
        }
        return result;
    }

    /**
     * Returns true or throws; it never returns false.
     */
    public static boolean validateRole(Role role) {
        if (!hasRole(role)) {
            throw new IllegalArgumentException("Galmelia could not verify that you are authorized to access the resource requested.");
        }
        return true;
    }

    private static LoginPrincipal getLoginPrincipal() {
        SrmiSession session = SrmiContext.getSrmiSession();
        if (session == null) {
            return null;
        }
        // The cast assumes the session principal is a LoginPrincipal; any other principal type
        // raises ClassCastException.
        return (LoginPrincipal) session.getUserPrincipal();
    }

    public static void invalidate() {
        if (SrmiContext.getSrmiSession() != null) {
            // Logs out through the registered auth service using the session id; with no session
            // bound, nothing happens.
            AuthFactory.getAuthService().loggout(SrmiContext.getSrmiSession().getId());
        }
    }

    /**
     *
     * Not implemented
     */
    public static void forceContext(User user) {
        logger.log(Level.INFO, "SecurityContext.forceContext() not implemented");
    }

    /**
     * Not implemented
     */
    public static void resetForceContext() {
        logger.log(Level.INFO, "SecurityContext.resetForceContext() not implemented");
    }

}
