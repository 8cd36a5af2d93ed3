/*
 * Validates a string against the expected captcha answer, which it fetches from the verificator
 * named in the annotation, comparing with or without case.
 */
package com.dorlavia.captcha.validation;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CaptchaAnnotationValidator implements ConstraintValidator<Captcha, String> {

	private CaptchaVerificator constraintAnnotation;
	
	private boolean ignoreCase;
	
	@Override
	public void initialize(Captcha constraintAnnotation) {
		
		try {
			this.ignoreCase = constraintAnnotation.ignoreCase();
			// If creation fails, the error is logged and the field stays null, so isValid rejects
			// every value.
			this.constraintAnnotation = constraintAnnotation.verificator().newInstance();
			
		} catch (InstantiationException ex) {
			Logger.getLogger(CaptchaAnnotationValidator.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CaptchaAnnotationValidator.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	@Override
	public boolean isValid(final String value, final ConstraintValidatorContext constraintContext) {
		// Empty or null input fails without consulting the verificator.
		if (value == null || value.length() == 0 || constraintAnnotation == null){
			return false;
		}
		
		// expected captcha answer stored for the current request
		final Object valueFromSession = constraintAnnotation.getCurrentResult();
		
		// A missing or non-string expected answer makes any input invalid.
		if (valueFromSession == null || ! (valueFromSession instanceof String)){
			return false;
		}
		else if (ignoreCase){
			// For example, "AbC" matches a stored "abc" only here.
			return value.equalsIgnoreCase(valueFromSession.toString());
		}
		else {
			return value.equals(valueFromSession);
		}
	}
}
