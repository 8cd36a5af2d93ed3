/*
 * Checked exception whose constructors are package-private, so only code in this package can
 * create it.
 */
package com.dorlavia.srmi;

public class SrmiException extends Exception {

	private static final long serialVersionUID = 4031302815828114596L;

	SrmiException(String message) {
		super(message);
	}

	SrmiException(Throwable e) {
		super(e);
	}

	SrmiException(String message, Throwable e) {
		super(message, e);
	}

}
