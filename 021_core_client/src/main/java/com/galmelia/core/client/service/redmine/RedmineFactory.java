package com.galmelia.core.client.service.redmine;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.redmine.RedmineService;

/**
 * The Redmine service of the client (bug reports), by default the one of the server the client
 * calls.
 */
public class RedmineFactory {

    private static RedmineService REDMINE_SERVICE;

    public static RedmineService getRedmineService() {
        if (REDMINE_SERVICE == null) {
            REDMINE_SERVICE = SrmiFactory.getSrmiServiceFactory().createService(RedmineService.class);
        }
        return REDMINE_SERVICE;
    }

    public static void setRedmineService(final RedmineService service) {
        REDMINE_SERVICE = service;
    }
}
