/*
 * Source of the expected captcha answer that CaptchaAnnotationValidator compares input against.
 */
package com.dorlavia.captcha.validation;

public interface CaptchaVerificator {

	public Object getCurrentResult();
}
