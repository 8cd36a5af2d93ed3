/*
 * Hands every caller the one NcsAnalyseService created when the class loads.
 */
package com.galmelia.home.service.ncsanalyse;

public class NcsAnalyseFactory {
	private static NcsAnalyseService theNcsAnalyseService = new NcsAnalyseServiceImpl();
	
	public static NcsAnalyseService getNcsAnalyseService() {
		return theNcsAnalyseService;
	}
}
