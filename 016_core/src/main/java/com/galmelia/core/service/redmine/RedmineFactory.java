package com.galmelia.core.service.redmine;

/**
 * Gère le service de gestion des bugs par Redmine.
 * 
 */
public class RedmineFactory {
	private static RedmineService REDMINE_SERVICE;

	public static RedmineService getRedmineService() {
		return REDMINE_SERVICE;
	}

	public static void setRedmineService(final RedmineService service) {
		REDMINE_SERVICE = service;
	}
}
