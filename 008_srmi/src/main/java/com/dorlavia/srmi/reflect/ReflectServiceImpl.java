/*
 * Keeps a registry of service instances by name and turns a service name, a method name and
 * arguments into a callable bound to one public method. Every addService overload ends in the
 * name-keyed put, so a later registration under the same name replaces the earlier one.
 * getCallableService looks up the instance, picks a method whose parameters accept the arguments
 * by runtime type, and wraps them in a ReflectCallableService.
 */
package com.dorlavia.srmi.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Services registered by name (the name of their interface by default); the method to call is found by its name and
 * the arguments of the call.
 */
class ReflectServiceImpl implements ReflectService {

	private final Map<String, Object> services = new HashMap<String, Object>();

	public void addService(Object service) throws ReflectException {
		// getInterfaces lists only the interfaces the class declares directly, not those of its
		// superclasses. A class implementing A and B is registered under both names.
		Class[] serviceInterfaces = service.getClass().getInterfaces();
		if (serviceInterfaces.length == 0) {
			throw new ReflectException("No interface for service " + service.getClass().getName());
		}
		for (Class serviceInterface : serviceInterfaces) {
			addService(service, serviceInterface.getName());
		}
	}

	public void addService(Class serviceInterface, Class serviceClass) throws ReflectException {
		addService(serviceInterface, serviceInterface.getName(), serviceClass);
	}

	public void addService(Object service, String name) throws ReflectException {
		services.put(name, service);
	}

	public void addService(Class serviceInterface, String name, Class serviceClass) throws ReflectException {
		if (!serviceInterface.isAssignableFrom(serviceClass)) {
			throw new ReflectException(serviceClass.getName() + " does not implement " + serviceInterface.getName());
		}
		try {
			// Needs a no-argument constructor, and any failure to create the instance surfaces as
			// a ReflectException.
			addService(serviceClass.getDeclaredConstructor().newInstance(), name);
		} catch (ReflectiveOperationException ex) {
			throw new ReflectException("Service " + serviceClass.getName() + " not instantiated", ex);
		}
	}

	public boolean removeService(Class serviceInterface) {
		return removeService(serviceInterface.getName());
	}

	public boolean removeService(String name) {
		return services.remove(name) != null;
	}

	public CallableService getCallableService(String serviceName, String methodName, Object... args) throws Throwable {
		Object service = services.get(serviceName);
		if (service == null) {
			throw new ReflectException("Service not found : " + serviceName);
		}
		// Null arguments are treated as a call with no arguments.
		Method method = getMethod(service.getClass(), methodName, args == null ? new Object[0] : args);
		if (method == null) {
			throw new ReflectException("Method not found : " + serviceName + "." + methodName + (args == null ? "[]" : Arrays.toString(args)));
		}
		return new ReflectCallableService(service, method, args);
	}

	/**
	 * A public method of the class, not one of Object, with this name and parameters that take these arguments; a
	 * method written in the class is preferred to a bridge method of the compiler.
	 */
	private Method getMethod(Class serviceClass, String methodName, Object[] args) {
		Method bridge = null;
		for (Method method : serviceClass.getMethods()) {
			// Methods inherited from Object and not overridden are excluded, so they cannot be
			// called by name.
			if (method.getDeclaringClass() != Object.class && method.getName().equals(methodName) && accept(method.getParameterTypes(), args)) {
				// When several non-bridge methods accept the arguments, the first in getMethods
				// order wins, and that order is unspecified.
				if (!method.isBridge()) {
					return method;
				}
				bridge = method;
			}
		}
		return bridge;
	}

	private boolean accept(Class[] parameterTypes, Object[] args) {
		// The number of arguments must match exactly, and a varargs parameter takes only an array
		// argument.
		if (parameterTypes.length != args.length) {
			return false;
		}
		for (int i = 0; i < args.length; i++) {
			Class parameterType = parameterTypes[i];
			if (args[i] == null) {
				if (parameterType.isPrimitive()) {
					return false;
				}
			} else if (!wrap(parameterType).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private Class wrap(Class type) {
		if (!type.isPrimitive()) {
			return type;
		} else if (type == int.class) {
			return Integer.class;
		} else if (type == long.class) {
			return Long.class;
		} else if (type == boolean.class) {
			return Boolean.class;
		} else if (type == double.class) {
			return Double.class;
		} else if (type == float.class) {
			return Float.class;
		} else if (type == short.class) {
			return Short.class;
		} else if (type == byte.class) {
			return Byte.class;
		} else {
			// char is the only primitive left for a parameter type.
			return Character.class;
		}
	}

	private static class ReflectCallableService implements CallableService {

		private final Object service;
		private final Method method;
		private final Object[] args;

		ReflectCallableService(Object service, Method method, Object[] args) {
			this.service = service;
			this.method = method;
			this.args = args;
		}

		@SuppressWarnings("unchecked")
		public <T> T invoke() throws Throwable {
			try {
				return (T) method.invoke(service, args);
			} catch (InvocationTargetException ex) {
				// Unwraps the reflection wrapper so callers see the exception the service method
				// threw.
				throw ex.getCause();
			}
		}

		/**
		 * The annotation of the method, or else of the class of the service.
		 */
		public boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {
			return getAnnotation(annotationClass) != null;
		}

		public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
			T annotation = method.getAnnotation(annotationClass);
			// The annotation on the method takes precedence over the one on the implementation
			// class, and annotations on the interface are not consulted.
			if (annotation == null) {
				annotation = service.getClass().getAnnotation(annotationClass);
			}
			return annotation;
		}
	}

}
