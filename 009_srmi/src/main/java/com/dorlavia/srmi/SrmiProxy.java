/*
 * Routes each call on a dynamic proxy to the client as a remote call, using this proxy's service
 * name and the called method's name. Failures that are already of the constructor's exception type
 * pass through unchanged. All other failures are wrapped in that type.
 */
package com.dorlavia.srmi;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class SrmiProxy implements InvocationHandler, Serializable {

    private final transient String serviceName;
    private final transient SrmiClient srmiClient;
    private final transient Constructor<Throwable> constructor;
    private final transient String errorMessage;

    SrmiProxy(String serviceName, SrmiClient srmiClient, Constructor<Throwable> constructor, String errorMessage) {
        this.serviceName = serviceName;
        this.srmiClient = srmiClient;
        this.constructor = constructor;
        this.errorMessage = errorMessage;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return srmiClient.invoke(serviceName, method.getName(), args);
        } catch (Throwable throwable) {
            // With no constructor, or with an exception that is already of the declaring class,
            // the original is rethrown so it is never wrapped twice.
            if (constructor == null || constructor.getDeclaringClass().isAssignableFrom(throwable.getClass())) throw throwable;
            // The constructor must take a String and a Throwable. "${0}" in the message becomes
            // service.method: for example, "Call ${0} failed" with service Users and method find
            // gives "Call Users.find failed", and the original exception becomes the cause.
            throw constructor.newInstance(errorMessage.replace("${0}", serviceName + "." + method.getName()), throwable);
        }
    }
}
