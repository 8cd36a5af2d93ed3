/*
 * Installs a JVM-wide login configuration with one required module for the given entry name, then
 * registers a matching Auth so authenticate looks up that same name.
 */
package com.dorlavia.srmi.auth.jass;

import com.dorlavia.srmi.auth.Auths;

import java.security.Principal;
import java.util.HashMap;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

public class JassConfigurationUtil {

	public static void configure(final String confName, final String className, Class<? extends Principal> userPrincipal, Class<? extends Principal> rolePrincipal ) {

		// Replaces any configuration set earlier, for every LoginContext in the JVM.
		Configuration.setConfiguration(new Configuration() {

			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
				if (confName.equals(name)) {
					return new AppConfigurationEntry[] {
						new AppConfigurationEntry(className, AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap<String, Object>())};
				} else {
					// Names other than confName get no login modules.
					return new AppConfigurationEntry[] {};
				}
			}

		});
		
		Auths.setAuth(new JassAuth(confName, userPrincipal, rolePrincipal));
	}

}
