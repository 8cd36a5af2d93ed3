/*
 * Wraps one main menu button that fills its transparent panel. Its picture and size come from the
 * factory's style and its title sits under the picture. The menu reaches the button through
 * getjButton and activated.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A button of the main menu, its picture above its title; the menu listens to its button.
 */
@SuppressWarnings("serial")
public class PanelCoreButtonGeneralMenu extends JPanel {

    private final JButton jButton;

    public PanelCoreButtonGeneralMenu(String title, ImageGalmelia imageGalmelia) {
        jButton = new JButton(title);
        if (PanelCoreFactory.getInstance() != null) {
            // Picture and size are set only when a factory instance exists; the text placement
            // below runs in every case.
            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmelia, jButton, StyleConstants.imageButtonMenu);
            PanelCoreFactory.getInstance().getStyle().setDimensionButtonTitleMenu(jButton);
        }
        // Bottom and centre place the title under the picture, centred.
        jButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton.setHorizontalTextPosition(SwingConstants.CENTER);
        setOpaque(false);
        setLayout(new BorderLayout());
        add(jButton, BorderLayout.CENTER);
    }

    public JButton getjButton() {
        return jButton;
    }

    public void activated(boolean activated) {
        jButton.setEnabled(activated);
    }
}
