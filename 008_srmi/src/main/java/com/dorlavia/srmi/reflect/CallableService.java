/*
 * A prepared call on a service method, run by invoke and queried for annotations.
 */
package com.dorlavia.srmi.reflect;

import java.lang.annotation.Annotation;

public interface CallableService {
	
	<T> T invoke() throws Throwable;
	
	boolean isAnnotationPresent(Class<? extends Annotation> annotationClass);
	
	<T extends Annotation> T getAnnotation(Class<T> annotationClass);
}
