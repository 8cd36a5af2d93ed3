/*
 * Makes a compact check box filter of a follow list: each click runs the list's updateList at
 * once, and reset unticks the box.
 */
package com.galmelia.core.client.panelutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A check box filter of a follow list: the list is searched again when it is clicked.
 */
@SuppressWarnings("serial")
public class PanelCoreFilterCheckBox extends PanelCoreChoice {

    private final JCheckBox jCheckBox = new JCheckBox();

    public PanelCoreFilterCheckBox(final PanelCoreFollow panelCoreFollow, String title) {
        super(title, false, true);
        jCheckBox.setOpaque(false);
        // An action listener fires on user clicks but not on setSelected, so reset unticks the box
        // without starting a new search.
        jCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                panelCoreFollow.updateList();
            }
        });
        setField(jCheckBox, false);
    }

    public JCheckBox getjCheckBox() {
        return jCheckBox;
    }

    @Override
    public void reset() {
        jCheckBox.setSelected(false);
    }
}
