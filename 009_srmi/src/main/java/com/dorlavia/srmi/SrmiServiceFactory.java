package com.dorlavia.srmi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * @param <I> An exception class extends of Throwable, This throwable must have one constructor, the arguments types of this constructor must be :
 * (String message, Throwable cause).
 */
public class SrmiServiceFactory<I extends Throwable> {

    private final SrmiClient srmiClient;
    private final Constructor<I> constructor;
    private final String errorMessage;
    private final Map<Class, Object> services = new HashMap<Class, Object>();

    /**
     *
     * @param classParameter An exception class extends of Throwable, This throwable must have one constructor, the arguments types of this constructor must be :
     *        (String message, Throwable cause).
     */
    @SuppressWarnings("unchecked")
    public SrmiServiceFactory(SrmiClient srmiClient, Class<I> classParameter, String errorMessage) throws NoSuchMethodException {

        try {
            // Only a public constructor taking exactly (String, Throwable) matches; if none
            // exists, the exception is rethrown below wrapped in a RuntimeException.
            if (classParameter != null) constructor = classParameter.getConstructor(String.class, Throwable.class);
            else constructor = null;

            // A null or whitespace-only message falls back to the default template.
            if ((errorMessage != null) && (errorMessage.trim().length() > 0)) this.errorMessage = errorMessage;
            else this.errorMessage = "An error has occured during call service : ${0}";

            this.srmiClient = srmiClient;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public SrmiServiceFactory(SrmiClient srmiClient) throws NoSuchMethodException {
        this(srmiClient, null, null);
    }

    /**
     * Synchronized so the lookup and insert happen together, giving exactly one cached proxy per
     * interface even under concurrent calls.
     */
    public synchronized <T> T createService(Class<T> service) {
        Object serviceInstance;
        serviceInstance = getServiceWithoutThrow(service);
        if (serviceInstance == null) {
            // The service must be an interface, since Proxy rejects classes.
            serviceInstance = Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, createInvocationHandler(service.getName()));
            services.put(service, serviceInstance);
        }

        return (T) serviceInstance;
    }

    /**
     * Returns the cached proxy or null; a later createService builds a new one.
     */
    public synchronized <T> T removeService(Class<T> service) {
        return (T) services.remove(service);
    }

    @SuppressWarnings("unchecked")
    private Object getServiceWithoutThrow(Class service) {
        return services.get(service);
    }

    private InvocationHandler createInvocationHandler(String serviceName) {
        return new SrmiProxy(serviceName, srmiClient, (Constructor<Throwable>) constructor, errorMessage);
    }
}
