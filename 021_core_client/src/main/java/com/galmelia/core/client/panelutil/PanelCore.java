/*
 * Swaps the panel shown in the centre and keeps a history of panel keys for going back. addPanel
 * and addPanelNoReset go through showPanel, which refuses panels blocked by an expired account,
 * records the key and replaces the component. showPrecedingPanel pops the history and shows the
 * previous key without recording it again.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.info.Info;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Holds the current panel of the frame and the panels opened before it.
 */
@SuppressWarnings("serial")
public abstract class PanelCore extends JPanel {

    private static final Logger LOG = Logger.getLogger(PanelCore.class.getName());

    /**
     * History of panel keys, oldest first; after a remembered call succeeds, its last entry is the
     * panel shown.
     */
    private final LinkedList<PanelCoreInterfaceEnum> precedingPanels = new LinkedList<PanelCoreInterfaceEnum>();
    private AbstractPanel currentPanel;

    public PanelCore() {
        super(new BorderLayout());
        setOpaque(false);
    }

    /**
     * @return the panels from which the navigation starts again: opening one forgets the panels
     *         opened before
     */
    protected abstract PanelCoreInterfaceEnum[] getPanelReload();

    /**
     * Shows the panel, reset.
     */
    public void addPanel(PanelCoreInterfaceEnum panel) {
        showPanel(panel, true, true);
    }

    /**
     * Shows the panel as it was left.
     */
    public void addPanelNoReset(PanelCoreInterfaceEnum panel) {
        showPanel(panel, false, true);
    }

    /**
     * Shows again the panel opened before the current one.
     */
    public void showPrecedingPanel() {
        // Needs two entries so the history never empties: with [A, B], B is dropped and A is shown
        // as it was left, leaving [A].
        if (precedingPanels.size() > 1) {
            precedingPanels.removeLast();
            showPanel(precedingPanels.getLast(), false, false);
        }
    }

    public JPanel getCurrentPanel() {
        return currentPanel;
    }

    private void showPanel(PanelCoreInterfaceEnum panelEnum, boolean reset, boolean remember) {
        PanelCoreFactory panelCoreFactory = PanelCoreFactory.getInstance();
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        // An expired account may open only the panels the factory allows; a refused panel leaves
        // both the history and the current panel unchanged.
        if (info != null && info.isExpired() && !panelCoreFactory.isEnabledWhenExpired(panelEnum)) {
            MessageFactory.getMessageService().showStaticErrorMessage("account.expired");
            return;
        }
        AbstractPanel panel = reset ? panelCoreFactory.getPanelReset(panelEnum) : panelCoreFactory.getPanelNoReset(panelEnum);
        if (panel == null) {
            LOG.warning("no panel for " + panelEnum);
            return;
        }
        if (remember) {
            // A reload panel restarts the history, so opening it leaves only its own key.
            if (Arrays.asList(getPanelReload()).contains(panelEnum)) {
                precedingPanels.clear();
            }
            // Opening a key already in the history cuts the history back to just before that key,
            // then re-adds it: opening B from [A, B, C] removes C and B, giving [A, B].
            int index = precedingPanels.indexOf(panelEnum);
            while (index >= 0 && precedingPanels.size() > index) {
                precedingPanels.removeLast();
            }
            precedingPanels.add(panelEnum);
        }
        if (currentPanel != null) {
            remove(currentPanel);
            currentPanel.setPanelShowing(false);
        }
        currentPanel = panel;
        add(panel, BorderLayout.CENTER);
        panel.setPanelShowing(true);
        if (info != null) {
            // The second flag is true when the account has no expiry date.
            panel.setExpired(info.isExpired(), info.getExpireDate() == null);
        }
        panelCoreFactory.getPanelMessage().refreshPanel(panel);
        // Needed after the remove and add so Swing lays out and paints the new child.
        revalidate();
        repaint();
    }
}
