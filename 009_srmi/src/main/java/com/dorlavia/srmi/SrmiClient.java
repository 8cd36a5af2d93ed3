/*
 * The client contract is to call a named method of a named remote service, to authenticate, and to
 * log out.
 */
package com.dorlavia.srmi;

public interface SrmiClient {

    public <T> T invoke(String serviceName, String methodName, Object... parameters) throws Throwable;

    public void authenticate(Authorization authorization) throws Throwable;
    
    public void loggout() throws Throwable;
}
