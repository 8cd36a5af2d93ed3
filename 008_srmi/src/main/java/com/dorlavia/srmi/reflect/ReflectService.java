/*
 * Registry of services added by instance or interface and class, optionally named, removable by
 * interface or name, and resolved to a callable by service name, method name and arguments.
 */
package com.dorlavia.srmi.reflect;

public interface ReflectService {
	
	void addService(Object service) throws ReflectException;
	
	void addService(Class serviceInterface, Class serviceClass) throws ReflectException;
	
	void addService(Object service, String name) throws ReflectException;
	
	void addService(Class serviceInterface, String name, Class serviceClass) throws ReflectException;
	
	boolean removeService(Class serviceInterface);
	
	boolean removeService(String name);
	
	CallableService getCallableService(String serviceName, String methodName, Object... args) throws Throwable;

}
