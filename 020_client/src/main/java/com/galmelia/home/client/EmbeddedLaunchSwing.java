/*
 * Starts the Swing client in embedded mode on top of LaunchSwing. init registers an SRMI listener,
 * runs SrmiInitializer and the base init, then opens an HTTP SRMI client to the configured server.
 * It logs in anonymously and installs that client in EmbeddedSrmiFactory. From that factory it
 * creates the administration and Redmine service proxies and hands them to their static factories.
 * getSrmiClient and loadConfig override base hooks with an embedded client and an extra properties
 * file.
 */
package com.galmelia.home.client;

import com.galmelia.core.EmbeddedSrmiFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.service.redmine.RedmineFactory;
import com.galmelia.core.service.administration.AdministrationService;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.galmelia.core.service.redmine.RedmineService;
import com.galmelia.home.SrmiInitializer;
import com.galmelia.home.SrmiListenerImpl;
import com.dorlavia.srmi.EmbeddedSrmiClient;
import com.dorlavia.srmi.HttpSrmiClient;
import com.dorlavia.srmi.SrmiClient;
import com.dorlavia.srmi.SrmiInvoker;
import com.dorlavia.srmi.SrmiServiceFactory;
import com.dorlavia.util.Config;

import java.util.logging.Level;

public class EmbeddedLaunchSwing extends LaunchSwing {

    public static void main(String[] args) {
        new EmbeddedLaunchSwing();
    }

    protected void init() {

        // Registered first, so the listener is already in place during the initialization that
        // follows.
        SrmiInvoker.getInstance().addListener(new SrmiListenerImpl());

        new SrmiInitializer().init();

        super.init();

        // Server URL and timeout are read from the default Config.
        SrmiClient srmiClient = new HttpSrmiClient(Config.getDefaultInstance().getURL("galmelia.server.url"), true, 2, false, Config.getDefaultInstance().getInteger("srmi.timeout"));
        try {
            // an anonymous session on the Galmelia server
            srmiClient.authenticate(PanelCoreAuthenticator.createAuthorization(PanelCoreAuthenticator.ANONYMOUS, PanelCoreAuthenticator.ANONYMOUS));
        } catch (Throwable th) {
            LOG.log(Level.WARNING, "galmelia server not reached", th);
        }

        EmbeddedSrmiFactory.setSrmiClient(srmiClient);

        SrmiServiceFactory srmiServiceFactory = EmbeddedSrmiFactory.getSrmiServiceFactory();

        AdministrationServicefactory.setAdministrationService((AdministrationService) srmiServiceFactory.createService(AdministrationService.class));

        // Two RedmineFactory classes exist, this imported client one and the core service one
        // below, and each gets its own proxy.
        RedmineFactory.setRedmineService((RedmineService) srmiServiceFactory.createService(RedmineService.class));

        com.galmelia.core.service.redmine.RedmineFactory.setRedmineService((RedmineService) srmiServiceFactory.createService(RedmineService.class));
    }

    protected SrmiClient getSrmiClient() {
        // An embedded client, separate from the HTTP client built in init.
        return new EmbeddedSrmiClient();
    }

    protected void loadConfig() {
        super.loadConfig();
        // Registered after the base configuration files.
        Config.getDefaultInstance().registerConfigFile("/galmelia-embedded.properties");
    }
}
