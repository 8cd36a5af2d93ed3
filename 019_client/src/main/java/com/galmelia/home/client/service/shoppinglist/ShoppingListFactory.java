/*
 * Gives the client one cached service object per shopping-list interface. On its first call, each
 * getter asks SrmiFactory's service factory to create the object, stores it in a static field, and
 * returns that same object on every later call. The three fields are independent, so fetching one
 * service never creates the others, and the getters can be called in any order.
 */
package com.galmelia.home.client.service.shoppinglist;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.home.service.shoppinglist.ElementShoppingListService;
import com.galmelia.home.service.shoppinglist.FollowShoppingListService;
import com.galmelia.home.service.shoppinglist.ShoppingListService;

public class ShoppingListFactory {
	private static ShoppingListService theShoppingListService;
	private static FollowShoppingListService theFollowShoppingListService;
	private static ElementShoppingListService theElementShoppingListService;
	
	public static ShoppingListService getShoppingListService() {
		// A null field means the service has not been created yet. If createService ever returned
		// null, the next call would simply try again.
		if (theShoppingListService == null) {
			theShoppingListService =
					SrmiFactory.getSrmiServiceFactory().createService(ShoppingListService.class);
		}
		return theShoppingListService;
	}
	
	public static FollowShoppingListService getFollowShoppingListService() {
		if (theFollowShoppingListService == null) {
			theFollowShoppingListService =
					SrmiFactory.getSrmiServiceFactory().createService(FollowShoppingListService.class);
		}
		return theFollowShoppingListService;
	}

	public static ElementShoppingListService getElementShoppingListService() {
		if (theElementShoppingListService == null) {
			theElementShoppingListService =
					SrmiFactory.getSrmiServiceFactory().createService(ElementShoppingListService.class);
		}
		return theElementShoppingListService;
	}
}
