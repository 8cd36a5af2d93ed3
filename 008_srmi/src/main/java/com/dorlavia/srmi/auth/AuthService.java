/*
 * Resolves sessions for calls, creates sessions from authentication requests, and ends a session
 * by its token.
 */
package com.dorlavia.srmi.auth;

import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiCallAuth;
import com.dorlavia.srmi.SrmiSession;

import java.security.GeneralSecurityException;

public interface AuthService {

    SrmiSession getSession(SrmiCall srmiCall) throws GeneralSecurityException;

    SrmiSession authenticate(SrmiCallAuth srmiCallAuth) throws GeneralSecurityException;

    void loggout(String token);
}
