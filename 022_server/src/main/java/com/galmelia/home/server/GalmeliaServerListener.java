package com.galmelia.home.server;

import com.galmelia.core.service.administration.AdministrationService;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.galmelia.core.service.redmine.RedmineFactory;
import com.galmelia.core.service.redmine.RedmineService;
import com.galmelia.home.SrmiInitializer;
import com.galmelia.stubs.administration.AdministrationServiceStub;
import com.galmelia.stubs.redmine.RedmineServiceStub;
import com.dorlavia.srmi.reflect.ReflectException;
import com.dorlavia.srmi.reflect.ReflectFactory;
import com.dorlavia.util.Config;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Starts the Galmelia server with the web application: the settings (databases of
 * galmelia-embedded.properties, H2 under the user's home, in the server's own folder of
 * galmelia-server.properties), the services of SrmiInitializer,
 * and the stand-ins (stubs) for the vendor's administration and Redmine services, used by the
 * services of this server and offered to the programs.
 */
public class GalmeliaServerListener implements ServletContextListener {

    private static final Logger LOG = Logger.getLogger(GalmeliaServerListener.class.getName());

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        Config.getDefaultInstance().registerConfigFile("/galmelia.properties");
        Config.getDefaultInstance().registerConfigFile("/galmelia-embedded.properties");
        Config.getDefaultInstance().registerConfigFile("/galmelia-server.properties");

        new SrmiInitializer().init();

        AdministrationService administrationService = new AdministrationServiceStub();
        RedmineService redmineService = new RedmineServiceStub();
        AdministrationServicefactory.setAdministrationService(administrationService);
        RedmineFactory.setRedmineService(redmineService);
        try {
            ReflectFactory.getReflectService().addService(administrationService, AdministrationService.class.getName());
            ReflectFactory.getReflectService().addService(redmineService, RedmineService.class.getName());
        } catch (ReflectException ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
        LOG.info("galmelia server - started");
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
    }
}
