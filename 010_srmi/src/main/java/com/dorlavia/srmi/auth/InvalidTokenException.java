package com.dorlavia.srmi.auth;

/**
 * 
 * The token of the call matches no session: the client has to authenticate again.
 * 
 */
public class InvalidTokenException extends SrmiAuthException {

	private static final long serialVersionUID = 3218893564726270817L;

	public InvalidTokenException() {
		super("Invalid token");
	}

}
