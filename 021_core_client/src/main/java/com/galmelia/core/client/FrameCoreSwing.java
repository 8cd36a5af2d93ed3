/*
 * The main window of the client: prepare sets the title, icon, sizes and progress glass pane, then
 * init fills a BorderLayout content panel with the message, current and news panels from
 * PanelCoreFactory and installs its menu bar. init can be called again to rebuild the content,
 * since it removes the old components first.
 */
package com.galmelia.core.client;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.dorlavia.swing.JPFrame;
import com.dorlavia.swing.progress.DefaultGlassPaneListener;
import com.dorlavia.swing.progress.ProgressFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The main window: the menu bar, the message panel on the top, the current panel in the center and
 * the news at the bottom.
 */
@SuppressWarnings("serial")
public class FrameCoreSwing extends JPFrame {

    private final JPanel jPanelContent = new JPanel(new BorderLayout());

    public FrameCoreSwing() {
        super();
        setContentPane(jPanelContent);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    /**
     * Prepares the window before it is shown.
     */
    public void prepare() {
        // prepare and init need PanelCoreFactory.getInstance to return a factory, which holds once
        // the program has set its class and method names.
        setTitle(MessageFactory.getMessageService().getBundleStructure("galmelia"));
        setIconImage(PanelCoreFactory.getInstance().getStyle().getImageIcon(ImageGalmeliaCoreEnum.GALMELIA).getImage());
        setMinimumSize(new Dimension(1024, 700));
        setSize(new Dimension(1280, 850));
        setLocationRelativeTo(null);
        ProgressFactory.getBarFactory().setSwingWorkerProgressBar(new DefaultGlassPaneListener(this));
        init();
    }

    /**
     * Puts the panels of the factory in the window.
     */
    public void init() {
        PanelCoreFactory panelCoreFactory = PanelCoreFactory.getInstance();
        // Clearing first lets repeated calls replace the panels instead of adding them twice.
        jPanelContent.removeAll();
        jPanelContent.add(panelCoreFactory.getPanelMessage(), BorderLayout.NORTH);
        jPanelContent.add(panelCoreFactory.getPanel(), BorderLayout.CENTER);
        jPanelContent.add(panelCoreFactory.getPanelCoreNews(), BorderLayout.SOUTH);
        setJMenuBar(panelCoreFactory.getMenuBarCore());
        // The menu bar shows only when the current user info is present and the factory allows it.
        panelCoreFactory.getMenuBarCore().setVisible(InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null
                && panelCoreFactory.activationMenuItem());
        // Revalidate and repaint make an already visible window lay out and draw the new
        // components.
        jPanelContent.revalidate();
        jPanelContent.repaint();
    }
}
