/*
 * Sets up the home application's root panel. The authenticator panel is always added, and the
 * registration panel is added after it when the user data directory is missing or the stored
 * activated setting is explicitly not true.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.tools.ToolsCommon;
import com.dorlavia.util.Config;

@SuppressWarnings("serial")
public class PanelHome extends PanelCore {

	public PanelHome() {
		addPanel(PanelCoreEnum.PanelAuthenticator);
		String activated = UserConfig.getInstance().get("activated");
		boolean userDirExists = ToolsCommon.getInstance().isUserDirExists(Config.getDefaultInstance().get("galmelia.home.dir"));
		// A null or blank activated value says nothing, so only a missing directory adds
		// registration in that case. Any other text that does not parse as true, case ignored,
		// such as "false", adds it.
		if (!userDirExists || (activated != null && !activated.trim().isEmpty() && !Boolean.parseBoolean(activated))) {
			addPanel(PanelCoreEnum.PanelCoreRegistration);
		}
	}
	
	protected PanelCoreInterfaceEnum[] getPanelReload() {
		return new PanelCoreInterfaceEnum[] { PanelCoreEnum.PanelAuthenticator, PanelCoreEnum.PanelMenu };
	}

}
