package com.galmelia.core.client;

import java.awt.Frame;
import java.util.logging.Logger;

import javax.jnlp.ServiceManager;
import javax.jnlp.SingleInstanceListener;
import javax.jnlp.SingleInstanceService;
import javax.jnlp.UnavailableServiceException;

/**
 * Keeps one instance of the program when it is started by a JNLP client: a second start brings the
 * frame of the first one to the front. Without a JNLP client, it logs and the program goes on.
 */
public class JnlpSingleInstance implements SingleInstanceListener {

    private static final Logger LOG = Logger.getLogger(JnlpSingleInstance.class.getName());
    private static JnlpSingleInstance theJnlpSingleInstance;

    public static JnlpSingleInstance getInstance() {
        if (theJnlpSingleInstance == null) {
            theJnlpSingleInstance = new JnlpSingleInstance();
        }
        return theJnlpSingleInstance;
    }

    public void registerSingleInstanceService() {
        try {
            SingleInstanceService singleInstanceService = (SingleInstanceService) ServiceManager.lookup("javax.jnlp.SingleInstanceService");
            singleInstanceService.addSingleInstanceListener(this);
        } catch (UnavailableServiceException ex) {
            LOG.info("no JNLP single instance service: " + ex.getMessage());
        }
    }

    @Override
    public void newActivation(String[] params) {
        PanelCoreFactory panelCoreFactory = PanelCoreFactory.getInstance();
        if (panelCoreFactory != null && panelCoreFactory.getFrameCoreSwing() != null) {
            FrameCoreSwing frameCoreSwing = panelCoreFactory.getFrameCoreSwing();
            frameCoreSwing.setExtendedState(frameCoreSwing.getExtendedState() & ~Frame.ICONIFIED);
            frameCoreSwing.toFront();
        }
    }
}
