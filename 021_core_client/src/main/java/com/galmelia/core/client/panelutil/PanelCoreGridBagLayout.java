package com.galmelia.core.client.panelutil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A column of fields: each component added goes under the previous one.<br>
 * A filter layout puts the components of each addCmp on one line, the lines under each other.
 */
@SuppressWarnings("serial")
public class PanelCoreGridBagLayout extends JPanel {

    private final boolean filter;
    private int row = 0;

    public PanelCoreGridBagLayout() {
        this(false);
    }

    /**
     * @param filter the components of each addCmp on one line
     */
    public PanelCoreGridBagLayout(boolean filter) {
        this.filter = filter;
        setOpaque(false);
        setLayout(new GridBagLayout());
    }

    /**
     * Adds the components.
     *
     * @return this layout
     */
    public PanelCoreGridBagLayout addCmp(Component... components) {
        int column = 0;
        for (Component component : components) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = column;
            constraints.gridy = row;
            constraints.weightx = 1.0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.insets = new Insets(2, 4, 2, 4);
            add(component, constraints);
            if (filter) {
                column++;
            } else {
                row++;
            }
        }
        if (filter) {
            row++;
        }
        return this;
    }

    /**
     * Adds the components framed by a border.
     *
     * @return this layout
     */
    public PanelCoreGridBagLayout addCmpBorder(Component... components) {
        PanelCoreGridBagLayout panelBorder = new PanelCoreGridBagLayout(filter).addCmp(components);
        panelBorder.setBorder(BorderFactory.createEtchedBorder());
        return addCmp(panelBorder);
    }

    /**
     * Adds the components framed by a border bearing the title.
     *
     * @return this layout
     */
    public PanelCoreGridBagLayout addCmpBorder(String title, Component... components) {
        PanelCoreGridBagLayout panelBorder = new PanelCoreGridBagLayout(filter).addCmp(components);
        panelBorder.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
        return addCmp(panelBorder);
    }
}
