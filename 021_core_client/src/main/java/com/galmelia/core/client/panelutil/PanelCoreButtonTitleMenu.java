/*
 * Stacks a menu title button over a column of choice buttons. A click on the title goes to the
 * overridable jButtonActionPerformed. addButton fills the column and keeps the choices, so
 * activated can enable or disable the title together with all of them.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A title of a menu with the choices under it; a click on the title calls jButtonActionPerformed.
 */
@SuppressWarnings("serial")
public class PanelCoreButtonTitleMenu extends JPanel {

    private final JButton jButton;
    /**
     * One column with any number of rows and 2 pixel gaps, one row per choice.
     */
    private final JPanel jPanelChoices = new JPanel(new GridLayout(0, 1, 2, 2));
    /**
     * Empty at the start so that activated works before addButton is called.
     */
    private PanelCoreButtonChoiceMenu[] panelCoreButtonChoiceMenus = new PanelCoreButtonChoiceMenu[0];

    public PanelCoreButtonTitleMenu(String title, ImageGalmelia imageGalmelia) {
        jButton = new JButton(title);
        if (PanelCoreFactory.getInstance() != null) {
            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmelia, jButton, StyleConstants.imageButtonMenu);
            PanelCoreFactory.getInstance().getStyle().setDimensionButtonTitleMenu(jButton);
        }
        jButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonActionPerformed(e);
            }
        });
        jPanelChoices.setOpaque(false);
        setOpaque(false);
        // Leaves a 2 pixel vertical gap between the title and its choices.
        setLayout(new BorderLayout(0, 2));
        add(jButton, BorderLayout.NORTH);
        add(jPanelChoices, BorderLayout.CENTER);
    }

    /**
     * A click on the title.
     */
    public void jButtonActionPerformed(ActionEvent e) {
    }

    /**
     * Puts the choices under the title.
     *
     * @return this title with its choices
     */
    public Component addButton(PanelCoreButtonChoiceMenu... panelCoreButtonChoiceMenus) {
        // The array replaces the earlier one while the column keeps the earlier buttons, so after
        // two calls activated reaches only the second set.
        this.panelCoreButtonChoiceMenus = panelCoreButtonChoiceMenus;
        for (PanelCoreButtonChoiceMenu panelCoreButtonChoiceMenu : panelCoreButtonChoiceMenus) {
            jPanelChoices.add(panelCoreButtonChoiceMenu);
        }
        // Returns this so the title can be added to a menu container in the same expression.
        return this;
    }

    /**
     * The title alone.
     *
     * @return this title
     */
    public Component addButtonPlacebo() {
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // JPanel.setEnabled does not reach child components, so the title button is set as well.
        super.setEnabled(enabled);
        jButton.setEnabled(enabled);
    }

    /**
     * Enables or disables the title and its choices.
     */
    public void activated(boolean activated) {
        setEnabled(activated);
        for (PanelCoreButtonChoiceMenu panelCoreButtonChoiceMenu : panelCoreButtonChoiceMenus) {
            panelCoreButtonChoiceMenu.activated(activated);
        }
    }
}
