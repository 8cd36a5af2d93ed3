package com.galmelia.core.client.panelutil;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A button placed among the fields of a form (the add button of a list form).
 */
@SuppressWarnings("serial")
public class PanelCoreButton extends JPanel {

    private final JButton jButtonTitle;

    /**
     * @param obligatory not used by a button
     * @param enabled the button can be clicked
     * @param compact the button in a row of fields
     */
    public PanelCoreButton(String title, boolean obligatory, boolean enabled, boolean compact) {
        jButtonTitle = new JButton(title);
        jButtonTitle.setEnabled(enabled);
        setOpaque(false);
        setLayout(new BorderLayout());
        add(jButtonTitle, BorderLayout.CENTER);
    }

    public JButton getjButtonTitle() {
        return jButtonTitle;
    }
}
