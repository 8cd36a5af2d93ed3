/*
 * Adds the current user's profile details to the info built by the core service. Only the profile
 * type, and the contact's first name, last name and photo when a contact exists, are overwritten;
 * every other field keeps the value super.get() gave it.
 */
package com.galmelia.home.service.info;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.info.InfoServiceCoreImpl;
import com.galmelia.home.entity.profile.Profile;
import com.galmelia.home.service.profile.ProfileFactory;

public class InfoServiceHomeImpl extends InfoServiceCoreImpl {

	@Override
	@RolesAllowedWhenAccountExpired("ROLE_USER")
	public Info get() throws ErrorException {
		Info info = super.get();
		Profile profile;
		// Both checks must hold to skip the profile: the manager role must be in use and the user
		// must hold it. A null profile leaves info as the core built it.
		if (SecurityContext.hasRoleManager() && SecurityContext.getUser().hasRole(Role.MANAGER))
			profile = null;
		else
			profile = ProfileFactory.getProfileService().getProfile();
		if (profile != null) {
			info.setCoreProfileType(profile.getProfileType());
			if (profile.getContact() != null) {
				info.setFirstName(profile.getContact().getFirstName());
				info.setLastName(profile.getContact().getLastName());
				info.setPhoto(profile.getContact().getPhoto());
			}
		}
		return info;
	}

}
