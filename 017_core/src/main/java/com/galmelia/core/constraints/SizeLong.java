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
@Constraint(validatedBy = SizeLongValidator.class)
@Documented
public @interface SizeLong {

	String message() default "{com.galmelia.core.constraints.sizeLong}";
	Class<?>[] groups() default {};
	Class<? extends Payload>[] payload() default {};
	long min() default 0;
	long max() default Long.MAX_VALUE;
	/**
	 * min and max are allowed (true) or not (false)
	 */
	boolean inclusive() default true;
}
