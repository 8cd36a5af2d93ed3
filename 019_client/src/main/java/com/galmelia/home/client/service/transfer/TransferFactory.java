/*
 * Gives access to the transfer service and the follow-transfer service. Each is built by
 * SrmiFactory's service factory on first use and returned from a static field afterwards.
 */
package com.galmelia.home.client.service.transfer;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.transfer.FollowTransferService;
import com.galmelia.home.service.transfer.TransferService;

public class TransferFactory {
	private static TransferService theTransferService;
	private static FollowTransferService theFollowTransferService;
	
	public static TransferService getTransferService() {
		// The null check lets a later call create the service if no instance is stored yet.
		if (theTransferService == null) {
			theTransferService =
					SrmiFactory.getSrmiServiceFactory().createService(TransferService.class);
		}
		return theTransferService;
	}
	
	public static FollowTransferService getFollowTransferService() {
		if (theFollowTransferService == null) {
			theFollowTransferService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowTransferService.class);
		}
		return theFollowTransferService;
	}
}
