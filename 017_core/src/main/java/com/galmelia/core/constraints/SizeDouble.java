package com.galmelia.core.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The value must be between min and max: by default positive or zero, strictly positive with
 * inclusive = false.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = SizeDoubleValidator.class)
@Documented
public @interface SizeDouble {

	String message() default "{com.galmelia.core.constraints.sizeDouble}";
	Class<?>[] groups() default {};
	Class<? extends Payload>[] payload() default {};
	double min() default 0;
	double max() default Double.MAX_VALUE;
	/**
	 * min and max are allowed (true) or not (false)
	 */
	boolean inclusive() default true;
}
