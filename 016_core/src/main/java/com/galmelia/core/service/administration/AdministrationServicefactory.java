/*
 * Static holder for one shared AdministrationService and one AdministrationServiceDao; the setters
 * store them and the getters return whatever was last set.
 */
package com.galmelia.core.service.administration;

public class AdministrationServicefactory {

	/**
	 * Both fields start null, so each getter returns null until its setter has been called.
	 */
	private static AdministrationService administrationService;
	private static AdministrationServiceDao administrationServiceDao;

	public static AdministrationService getAdministrationService() {
		return administrationService;
	}

	public static void setAdministrationService(final AdministrationService administrationService) {
		AdministrationServicefactory.administrationService = administrationService;
	}

	public static AdministrationServiceDao getAdministrationServiceDao() {
		return administrationServiceDao;
	}

	public static void setAdministrationServiceDao(final AdministrationServiceDao administrationServiceDao) {
		AdministrationServicefactory.administrationServiceDao = administrationServiceDao;
	}

}
