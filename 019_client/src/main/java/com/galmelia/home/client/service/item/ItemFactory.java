/*
 * Hands out client-side proxies for the item service and its Follow variant. Each is created
 * lazily through the SRMI service factory and then reused.
 */
package com.galmelia.home.client.service.item;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.item.FollowItemService;
import com.galmelia.home.service.item.ItemService;

public class ItemFactory {

	private static ItemService theItemService;
	private static FollowItemService theFollowItemService;

	public static ItemService getItemService() {

		// The proxy is built only when the field is still null, so the first caller triggers
		// creation.
		if (theItemService == null) {
			theItemService = SrmiFactory.getSrmiServiceFactory().createService(ItemService.class);
		}
		return theItemService;
	}

	public static FollowItemService getFollowItemService() {

		if (theFollowItemService == null) {
			theFollowItemService = SrmiFactory.getSrmiServiceFactory().createService(FollowItemService.class);
		}
		return theFollowItemService;
	}
}
