/*
 * Issues and looks up token-keyed sessions: authenticate drops the caller's old session, checks
 * credentials with the configured Auth if there is one, and stores a new session, while getSession
 * finds a session by its token. Every public method is synchronized because they all share one
 * HashMap.
 */
package com.dorlavia.srmi.auth;

import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiCallAuth;
import com.dorlavia.srmi.SrmiSession;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;

public class AuthServiceImpl implements AuthService {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HashMap<String, SrmiSession> contexts = new HashMap<String, SrmiSession>();

    @Override
    public synchronized SrmiSession getSession(SrmiCall srmiCall) throws GeneralSecurityException {
        SrmiSession srmiSession = contexts.get(srmiCall.getToken());
        // Without a configured Auth, an unknown token is not an error and null is returned.
        if (Auths.getAuth() != null) {
            if (srmiSession == null) {
                // A missing token means no login yet, while an unknown token gets its own
                // exception.
                if (srmiCall.getToken() == null) {
                    throw new GeneralSecurityException("Not authenticated");
                } else {
                    throw new InvalidTokenException();
                }
            }
        }
        return srmiSession;
    }

    @Override
    public synchronized SrmiSession authenticate(SrmiCallAuth srmiCallAuth) throws GeneralSecurityException {
        // The old session is dropped before credentials are checked, so a failed retry still logs
        // out.
        loggout(srmiCallAuth.getToken());
        AuthContext authContext = null;
        Auth auth = Auths.getAuth();
        if (auth != null && srmiCallAuth.getLogin() != null && srmiCallAuth.getPassword() != null) {
            authContext = auth.authenticate(srmiCallAuth.getLogin(), srmiCallAuth.getPassword());
            authContext.login();
        }
        String token = generateToken(srmiCallAuth.getLogin());
                SrmiSession srmiSession = new SrmiSession(authContext, token);
        contexts.put(token, srmiSession);
        return srmiSession;
    }

    @Override
    public synchronized void loggout(String token) {
        contexts.remove(token);
    }

    private String generateToken(String login) {
        // A login of "admin" gives, for example, "admin--42", and a null login gives "null-" plus
        // the number.
        return login + "-" + RANDOM.nextLong();
    }
}
