/*
 * Answers JAAS callbacks from a login and password fixed at construction. It fills name and
 * password callbacks and rejects any other kind.
 */
package com.dorlavia.srmi.auth.jass;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Gives the login and the password of the call to the JAAS login modules.
 */
class SimpleCallbackHandler implements CallbackHandler {

	private final String login;
	private final String password;

	SimpleCallbackHandler(String login, String password) {
		this.login = login;
		this.password = password;
	}

	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		// Callbacks are filled in array order, so any before an unsupported one are already set
		// when the exception is thrown.
		for (Callback callback : callbacks) {
			if (callback instanceof NameCallback) {
				((NameCallback) callback).setName(login);
			} else if (callback instanceof PasswordCallback) {
				((PasswordCallback) callback).setPassword(password.toCharArray());
			} else {
				throw new UnsupportedCallbackException(callback);
			}
		}
	}

}
