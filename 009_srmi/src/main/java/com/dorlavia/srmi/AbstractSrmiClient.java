/*
 * Implements the client side of authenticated remote calls on top of one abstract transport
 * method. The token returned by authentication is kept and attached to each later call. When a
 * call fails with an invalid token, the stored authorization is used to log in again and the call
 * is retried once.
 */
package com.dorlavia.srmi;

import com.dorlavia.srmi.auth.InvalidTokenException;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractSrmiClient implements SrmiClient {

    /**
     * Null until an authentication succeeds, and reset to null whenever one fails.
     */
    protected String token = null;
    protected Authorization authorization;

    @Override
    public void authenticate(Authorization authorization) throws Throwable {
        this.authorization = authorization;
        String login;
        String password;
        if (authorization == null){
            login = null;
            password = null;
        } else {
            login = authorization.getLogin();
            password = authorization.getPassword();
        }
        try {
            // The current token is sent as well, so a null authorization sends null credentials
            // with the existing token, which is what logging out does.
            SrmiResult result= invoke(new SrmiCallAuth(login, password, token));
            token = result.getToken();
        } catch(Throwable throwable){
            // A failed attempt leaves no token, so later calls go out without one.
            token = null;
            throw throwable;
        }
    }
    
    @Override
    public void loggout() {
        try {
            // Errors are logged and not rethrown, and authenticate has already cleared the token
            // for any failure.
            authenticate(null);
        } catch (SrmiException ex) {
            Logger.getLogger(AbstractSrmiClient.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Throwable throwable){
            token = null;
            Logger.getLogger(AbstractSrmiClient.class.getName()).log(Level.SEVERE, null, throwable);            
        }
    }    
    
    @Override
    public <T> T invoke(String service, String method, Object... parameters) throws Throwable {

        try {
            SrmiResult<T> result = invoke(new SrmiCall(service, method, parameters).setToken(token));
            return result.getResult();

            //Not valid token, we try to reauthenticate
        } catch(InvalidTokenException invalidToken){
            // Without stored credentials there is nothing to log in with again, so the original
            // error reaches the caller.
            if (authorization == null) throw invalidToken;
            authenticate(authorization);
            // This is the only retry: if this call also fails, its exception propagates unchanged.
            SrmiResult<T> result = invoke(new SrmiCall(service, method, parameters).setToken(token));
            return result.getResult();
        }
    }

    
    protected abstract <T> SrmiResult<T> invoke(SrmiObject call) throws Throwable;

}
