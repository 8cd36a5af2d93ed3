/*
 * Holds one shared Bean Validation VerifyService that every caller receives.
 */
package com.galmelia.core.service.verify;

public class VerifyServiceFactory {
	private static final VerifyService VERIFY_SERVICE = new VerifyServiceJavaxValidationImpl();
	
	public static VerifyService getVerifyService() {
		return VERIFY_SERVICE;
	}
}
