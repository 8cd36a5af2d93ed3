package com.galmelia.core.client;

import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.service.redmine.RedmineHandler;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.dorlavia.srmi.SrmiClient;

import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * Starts the core of the client: every service proxy is made through the given client, which is
 * signed in as the anonymous user until a user signs in.
 */
public class CoreInitializer {

    public void initialize(SrmiClient srmiClient) {
        addRedmineHandler();
        SrmiFactory.setSrmiClient(srmiClient);
        PanelCoreAuthenticator.authenticateAnonymous();
    }

    private void addRedmineHandler() {
        Logger rootLogger = Logger.getLogger("");
        for (Handler handler : rootLogger.getHandlers()) {
            if (handler instanceof RedmineHandler) {
                return;
            }
        }
        rootLogger.addHandler(new RedmineHandler());
    }
}
