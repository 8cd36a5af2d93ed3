/*
 * Supplies the theme service and the follow-theme service, each created once through SrmiFactory
 * and then reused from a static field.
 */
package com.galmelia.home.client.service.theme;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.theme.FollowThemeService;
import com.galmelia.home.service.theme.ThemeService;

public class ThemeFactory {
	private static ThemeService theThemeService;
	private static FollowThemeService theFollowThemeService;
	
	public static ThemeService getThemeService() {
		// Only the first call reaches createService; later calls return the stored object.
		if (theThemeService == null) {
			theThemeService =
					SrmiFactory.getSrmiServiceFactory().createService(ThemeService.class);
		}
		return theThemeService;
	}
	
	public static FollowThemeService getFollowThemeService() {
		if (theFollowThemeService == null) {
			theFollowThemeService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowThemeService.class);
		}
		return theFollowThemeService;
	}
}
