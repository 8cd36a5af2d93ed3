/*
 * Represents an authenticated identity that can log in and out and exposes its user principal and
 * role principals.
 */
package com.dorlavia.srmi.auth;

import java.security.GeneralSecurityException;
import java.security.Principal;
import java.util.Set;

public interface AuthContext {

    void login() throws GeneralSecurityException;

    void logout() throws GeneralSecurityException;

    <T extends Principal> T getUserPrincipal();

    <T extends Principal> Set<T> getRolesPrincipal();
}
