/*
 * Wraps one menu choice button that fills its transparent panel; the menu attaches listeners
 * through getjButton and enables the button through activated.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A choice under a title of a menu (add, set...); the menu listens to its button.
 */
@SuppressWarnings("serial")
public class PanelCoreButtonChoiceMenu extends JPanel {

    private final JButton jButton;

    public PanelCoreButtonChoiceMenu(String title, ImageGalmelia imageGalmelia) {
        jButton = new JButton(title);
        // Without a factory instance, no picture or style is applied and the button shows only its
        // title.
        if (PanelCoreFactory.getInstance() != null) {
            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmelia, jButton, StyleConstants.imageButtonChoice);
        }
        setOpaque(false);
        setLayout(new BorderLayout());
        add(jButton, BorderLayout.CENTER);
    }

    public JButton getjButton() {
        return jButton;
    }

    /**
     * Only the inner button changes; the panel keeps its own enabled state.
     */
    public void activated(boolean activated) {
        jButton.setEnabled(activated);
    }
}
