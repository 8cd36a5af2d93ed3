/*
 * Gives the client one shared proxy for the user service and one for the follow-user service. Each
 * is made on its first request by the SRMI service factory, which must already have its client,
 * and is then kept.
 */
package com.galmelia.core.client.service.user;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.user.FollowUserService;
import com.galmelia.core.service.user.UserService;

public class UserFactory {

    private static UserService theUserService;
    private static FollowUserService theFollowUserService;

    public static UserService getUserService() {
        // The proxy is made only once and reused afterwards.
        if (theUserService == null) {
            theUserService = SrmiFactory.getSrmiServiceFactory().createService(UserService.class);
        }
        return theUserService;
    }

    public static FollowUserService getFollowUserService() {
        if (theFollowUserService == null) {
            theFollowUserService = SrmiFactory.getSrmiServiceFactory().createService(FollowUserService.class);
        }
        return theFollowUserService;
    }
}
