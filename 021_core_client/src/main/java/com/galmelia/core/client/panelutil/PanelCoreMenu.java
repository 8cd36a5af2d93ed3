package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.abstractpanel.AbstractPanel;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/**
 * A menu: its titles and choices laid out in columns.
 */
@SuppressWarnings("serial")
public abstract class PanelCoreMenu extends AbstractPanel {

    public PanelCoreMenu() {
        setOpaque(false);
        setLayout(new BorderLayout());
    }

    /**
     * Lays out the columns of the menu.
     *
     * @param top component above the columns, or null
     */
    public void init(JComponent top, PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
        removeAll();
        add(new PanelCorePersistLayout(top, panelCoreGridBagLayouts), BorderLayout.NORTH);
    }
}
