/*
 * Declares a runtime Bean Validation constraint for fields, methods or other annotations, checked
 * by CaptchaAnnotationValidator against the expected answer supplied by a chosen verificator
 * class.
 */
package com.dorlavia.captcha.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = CaptchaAnnotationValidator.class)
@Documented
public @interface Captcha {

	String message() default "{com.dorlavia.constraints.captcha}";
	boolean ignoreCase() default false;
	Class<?>[] groups() default {};
	// No default exists, so each use must name a class, which the validator creates through a
	// no-argument constructor.
	Class<? extends CaptchaVerificator> verificator();
	Class<? extends Payload>[] payload() default {};
}
