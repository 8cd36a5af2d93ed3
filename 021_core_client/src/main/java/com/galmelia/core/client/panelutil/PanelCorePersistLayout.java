package com.galmelia.core.client.panelutil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The fields of a panel: the columns of fields side by side, or for filters the lines of filters
 * under each other (a null layout leaves its place empty); a component above them when given.
 */
@SuppressWarnings("serial")
public class PanelCorePersistLayout extends JPanel {

    public PanelCorePersistLayout(JComponent top, PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
        this(false, top, panelCoreGridBagLayouts);
    }

    /**
     * @param filter the layouts under each other, else side by side
     * @param top the component above the layouts, or null
     * @param panelCoreGridBagLayouts the layouts, a null one leaving its place empty
     */
    public PanelCorePersistLayout(boolean filter, JComponent top, PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
        setOpaque(false);
        setLayout(new BorderLayout());
        if (top != null) {
            add(top, BorderLayout.NORTH);
        }
        JPanel jPanelLayouts = new JPanel(new GridBagLayout());
        jPanelLayouts.setOpaque(false);
        int index = 0;
        for (PanelCoreGridBagLayout panelCoreGridBagLayout : panelCoreGridBagLayouts) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = filter ? 0 : index;
            constraints.gridy = filter ? index : 0;
            constraints.weightx = 1.0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.insets = new Insets(2, 2, 2, 2);
            if (panelCoreGridBagLayout != null) {
                jPanelLayouts.add(panelCoreGridBagLayout, constraints);
            }
            index++;
        }
        add(jPanelLayouts, BorderLayout.CENTER);
    }
}
