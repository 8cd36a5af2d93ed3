/*
 * Creates the analyse service proxy through the SRMI service factory on the first call and returns
 * that stored instance on each later call.
 */
package com.galmelia.home.client.service.ncsanalyse;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.ncsanalyse.NcsAnalyseService;

public class NcsAnalyseFactory {

	private static NcsAnalyseService theNcsAnalyseService;

	public static NcsAnalyseService getNcsAnalyseService() {

		if (theNcsAnalyseService == null) {
			theNcsAnalyseService = SrmiFactory.getSrmiServiceFactory().createService(NcsAnalyseService.class);
		}
		return theNcsAnalyseService;
	}
}
