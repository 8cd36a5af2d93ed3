/*
 * Gives the client one shared proxy for each account service. Each proxy is made by the SRMI
 * service factory on the first request and then kept in a static field. SrmiFactory.setSrmiClient
 * must run before the first call, because getSrmiServiceFactory returns null until it does.
 */
package com.galmelia.core.client.service.account;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.account.AccountService;
import com.galmelia.core.service.account.FollowAccountService;

public class AccountFactory {

    private static AccountService theAccountService;
    private static FollowAccountService theFollowAccountService;

    public static AccountService getAccountService() {
        // Null only until the first call; after that, every caller gets the same proxy.
        if (theAccountService == null) {
            theAccountService = SrmiFactory.getSrmiServiceFactory().createService(AccountService.class);
        }
        return theAccountService;
    }

    public static FollowAccountService getFollowAccountService() {
        if (theFollowAccountService == null) {
            theFollowAccountService = SrmiFactory.getSrmiServiceFactory().createService(FollowAccountService.class);
        }
        return theFollowAccountService;
    }
}
