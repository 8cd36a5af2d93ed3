/*
 * Adapts Auth to Java's LoginContext, pairing a configuration entry name with the principal
 * classes used to read the user and roles back out.
 */
package com.dorlavia.srmi.auth.jass;

import com.dorlavia.srmi.auth.Auth;
import com.dorlavia.srmi.auth.AuthContext;

import java.security.GeneralSecurityException;
import java.security.Principal;

import javax.security.auth.login.LoginContext;

class JassAuth implements Auth {

	private final String name;
	private final Class<? extends Principal> userPrincipalClass;
	private final Class<? extends Principal> rolePrincipalClass;
	
	JassAuth(String name, Class<? extends Principal> userPrincipalClass, Class<? extends Principal> rolePrincipalClass) {
		this.name = name;
		this.userPrincipalClass = userPrincipalClass;
		this.rolePrincipalClass = rolePrincipalClass;
	}

	public AuthContext authenticate(String login, String password) throws GeneralSecurityException {
		// Only builds the context from the entry name and credentials; no check runs until login()
		// is called on the returned AuthContext.
		LoginContext loginContext = new LoginContext(name, new SimpleCallbackHandler(login, password));
		return new JassAuthContext(loginContext, userPrincipalClass, rolePrincipalClass);
	}

}
