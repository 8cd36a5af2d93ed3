/*
 * Supplies the expected captcha answer stored in PageServletContext under "CAPTCHA_KEY".
 */
package com.dorlavia.captcha.validation;

import com.dorlavia.web.servlet.PageServletContext;

public class CaptchaValidatorDorlaviaWeb implements CaptchaVerificator{

	@Override
	public Object getCurrentResult() {
		return PageServletContext.get("CAPTCHA_KEY");
	}

}
