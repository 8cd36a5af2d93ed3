/*
 * Wraps a LoginContext to log in, log out and read the subject's principals, filtered by the user
 * and role principal classes given at construction; principals appear only after login() succeeds.
 */
package com.dorlavia.srmi.auth.jass;

import com.dorlavia.srmi.auth.AuthContext;

import java.security.GeneralSecurityException;
import java.security.Principal;
import java.util.Set;

import javax.security.auth.login.LoginContext;

class JassAuthContext implements AuthContext {

	private final LoginContext loginContext;
	private final Class<? extends Principal> userPrincipalClass;
	private final Class<? extends Principal> rolePrincipalClass;

	public JassAuthContext(LoginContext loginContext, Class<? extends Principal> userPrincipalClass, Class<? extends Principal> rolePrincipalClass) {
		this.loginContext = loginContext;
		this.userPrincipalClass = userPrincipalClass;
		this.rolePrincipalClass = rolePrincipalClass;
	}

	@SuppressWarnings("unchecked")
	public <T extends Principal> T getUserPrincipal() {

		// The set holds every principal of the user class; the first one its iterator yields is
		// returned, and null if there is no subject or the set is empty.
		Set<T> userPrincipals = (Set<T>) getPrincipal(userPrincipalClass);

		if (userPrincipals != null) {
			for (T principal : userPrincipals) {
					return principal;
			}
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	public <T extends Principal> Set<T> getRolesPrincipal() {
		return (Set<T>) getPrincipal(rolePrincipalClass);
	}

	private <T extends Principal> Set<T> getPrincipal(Class<T> clazz) {

		// Returns null, not an empty set, when there is no context or no subject yet.
		if (loginContext != null && loginContext.getSubject() != null) {
			return loginContext.getSubject().getPrincipals(clazz);
		} else {
			return null;
		}
	}

	public void login() throws GeneralSecurityException {
		loginContext.login();
	}

	public void logout() throws GeneralSecurityException {
		loginContext.logout();
	}

}
