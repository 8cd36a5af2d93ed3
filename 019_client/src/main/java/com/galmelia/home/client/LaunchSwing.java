/*
 * Starts the desktop client. main moves onto the Swing event thread, where the constructor does
 * several steps in order: it loads the properties file, restores a backup, registers the
 * single-instance service, styles the factories and shows the main frame. Slow startup work then
 * runs on a background worker, which creates the user directory, installs logging from the
 * classpath and initializes the core with an SRMI client built from configuration. On a first run
 * it also marks the user config as not activated and requests a configured URL. If that background
 * work fails, done() logs the failure, posts an automatic issue with recent log records and exits
 * once the post finishes.
 */
package com.galmelia.home.client;

import com.galmelia.core.client.CoreInitializer;
import com.galmelia.core.client.FrameCoreSwing;
import com.galmelia.core.client.JnlpSingleInstance;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.authentificator.PanelCoreRegistration;
import com.galmelia.core.client.service.redmine.RedmineFactory;
import com.galmelia.core.client.service.redmine.RedmineHandler;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.style.Laf;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.style.LafHome;
import com.dorlavia.logging.ClassLoaderLogManager;
import com.dorlavia.srmi.HttpSrmiClient;
import com.dorlavia.srmi.SrmiClient;
import com.dorlavia.util.Config;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class LaunchSwing {

    protected final Logger LOG = Logger.getLogger(LaunchSwing.class.getName());

    public LaunchSwing() {
        // Registers the properties file before anything below reads Config keys such as
        // galmelia.home.dir or galmelia.server.url.
        loadConfig();

        try {
            // A failed restore is shown to the user as an error message but does not stop startup.
            ToolsClient.getInstance().restoreBackup();
        } catch (IOException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.restore.backup", LaunchSwing.class, new ErrorException(ex));
        }
        try {
            // Any Throwable, not only exceptions, is caught here and logged at FINE level, so
            // startup always continues past this step.
            JnlpSingleInstance.getInstance().registerSingleInstanceService();
        } catch (Throwable th) {
            LOG.log(Level.FINE, "", th);
        }

        // Styling is applied before the frame is created, since Swing components take the current
        // look and feel when they are built.
        initFactory();

        final FrameCoreSwing frameCoreSwing = new FrameCoreSwing();
        // The frame is registered with the factory before prepare() is reached through the factory
        // getter, so prepare and later panel lookups see this same instance.
        PanelCoreFactory.getInstance().setFrameCoreSwing(frameCoreSwing);
        PanelCoreFactory.getInstance().getFrameCoreSwing().prepare();
        frameCoreSwing.setVisible(true);
        PanelCoreFactory.getInstance().getPanelAuthenticator().reset();
        LOG.info("galmelia - starting");

        // Runs after the frame is visible, so the window appears before the slow initialization in
        // doInBackground starts.
        new GalmeliaSwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                // A true result is treated as a first start: the activation flag is reset to false
                // and the first-start URL is requested.
                boolean userDirCreated = ToolsCommon.getInstance().createUserDir(Config.getDefaultInstance().get("galmelia.home.dir"));
                // Runs on the worker thread, which keeps logging setup and the server connection
                // off the event thread.
                LaunchSwing.this.init();
                if (userDirCreated) {
                    UserConfig.getInstance().set("activated", "false");
                    checkURL(Config.getDefaultInstance().get("first.started.url"));
                }
                return null;
            }

            @Override
            protected void done() {
                // get() rethrows any exception from doInBackground wrapped in ExecutionException,
                // so a startup failure lands in the catch below.
                try {
                    get();
                    // If the registration panel is the one showing, refreshCatcha() is called on
                    // it once initialization has finished.
                    JPanel panel = PanelCoreFactory.getInstance().getPanel().getCurrentPanel();
                    if ((Object) panel instanceof PanelCoreRegistration) {
                        ((PanelCoreRegistration) (Object) panel).refreshCatcha();
                    }
                    LOG.info("galmelia - started");
                } catch (Throwable e) {
                    String message = "uncaughtException in startup, " + e;
                    // The recent records are taken before the SEVERE entry below is logged.
                    Set<LogRecord> records = RedmineHandler.getLastRecords();
                    LOG.log(Level.SEVERE, message, e);
                    // The issue is posted on a second worker, and its done() exits with status 0
                    // whether or not the post succeeded, because done() runs either way.
                    new GalmeliaSwingWorker() {

                        @Override
                        protected Object doInBackground() throws Exception {
                            RedmineFactory.getRedmineService().postAutoIssue(message, e, records, System.getProperties());
                            return null;
                        }

                        @Override
                        protected void done() {
                            System.exit(0);
                        }
                    }.execute();
                    LOG.info("galmelia - started with error");
                }
            }
        }.execute();
    }

    public void initFactory() {
        PanelHomeFactory.getInstance();
        LafHome.getInstance().applyLaf(Laf.NIMBUS);
        PanelHomeFactory.getInstance().getStyle().initLafConstants();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(final String[] args) {
        // Builds the launcher on the event dispatch thread, since the constructor creates and
        // shows Swing components.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new LaunchSwing();
            }
        });

    }

    private void checkURL(final String urlString) {
        new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                // Null or blank URLs are skipped, and any connection failure is swallowed, so this
                // request never affects startup.
                if (urlString != null && !urlString.trim().isEmpty()) {
                    try {
                        URL url = new URL(urlString);
                        URLConnection connection = url.openConnection();
                        connection.getContent();
                    } catch (Throwable th) {
                        //no connection 
                    }
                }
                return null;
            }

            @Override
            protected void done() {
            }
        }.execute();
    }

    /**
     * Logging is configured before the core is initialized, so core startup messages already go
     * through the new configuration.
     */
    protected void init() {
        loadLoggingConfiguration();
        new CoreInitializer().initialize(getSrmiClient());
    }

    protected SrmiClient getSrmiClient() {
        try {
            // The server URL and srmi.timeout come from the registered properties; any exception
            // while building the client is logged and null is returned instead.
            SrmiClient srmiClient = new HttpSrmiClient(new URI(Config.getDefaultInstance().get("galmelia.server.url")), true, 2, false, Config.getDefaultInstance().getInteger("srmi.timeout"));
            return srmiClient;
        } catch (Exception ex) {
            Logger.getLogger(SrmiFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    protected void loadConfig() {
        Config.getDefaultInstance().registerConfigFile("/galmelia.properties");
    }

    protected void loadLoggingConfiguration() {
        try {
            InputStream inputStream = FrameCoreSwing.class.getResourceAsStream("/logging.properties");
            if (inputStream != null) {
                // When /logging.properties is on the classpath, a ClassLoaderLogManager replaces
                // LogManager's private static manager field by reflection, the system property is
                // set to match, and the file is read into it. Without the file the default manager
                // stays, and reflection or IO errors are only logged.
                Field field = LogManager.class.getDeclaredField("manager");
                field.setAccessible(true);
                field.set(null, new ClassLoaderLogManager());
                System.setProperty("java.util.logging.manager", ClassLoaderLogManager.class.getName());
                ClassLoaderLogManager.getLogManager().readConfiguration(inputStream);
                inputStream.close();
                LOG.config("new LogManager is load " + LogManager.getLogManager());
            } else {
                LOG.info("/logging.properties not found");
            }

        } catch (IllegalArgumentException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } catch (NoSuchFieldException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
    }
}
