/*
 * Unchecked exception, so callers need not declare or catch it; its four constructors mirror those
 * of RuntimeException.
 */
package com.dorlavia.srmi.auth;

public class SrmiAuthException extends RuntimeException {

	private static final long serialVersionUID = -486626610770493686L;

	public SrmiAuthException() {
		super();
	}

	public SrmiAuthException(String message) {
		super(message);
	}

	public SrmiAuthException(String message, Throwable cause) {
		super(message, cause);
	}

	public SrmiAuthException(Throwable cause) {
		super(cause);
	}

}
