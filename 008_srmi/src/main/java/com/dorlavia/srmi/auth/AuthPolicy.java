/*
 * Checks whether the current call may run and throws to refuse it.
 */
package com.dorlavia.srmi.auth;

import com.dorlavia.srmi.reflect.CallableService;

import java.security.GeneralSecurityException;

public interface AuthPolicy {
    
    void validate(CallableService callableService) throws GeneralSecurityException;
}
