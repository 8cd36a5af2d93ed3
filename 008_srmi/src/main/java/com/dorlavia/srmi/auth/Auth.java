/*
 * Checks a login and password, and returns an authentication context or throws.
 */
package com.dorlavia.srmi.auth;

import java.security.GeneralSecurityException;

public interface Auth {
    
    AuthContext authenticate(String login, String password) throws GeneralSecurityException;
}
