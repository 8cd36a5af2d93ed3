/*
 * Makes a compact, twelve-column text filter of a follow list that searches again through
 * updateList, and reset empties it.
 */
package com.galmelia.core.client.panelutil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * A text filter of a follow list: the list is searched again at each key typed.
 */
@SuppressWarnings("serial")
public class PanelCoreFilterTextField extends PanelCoreChoice {

    private final JTextField jTextField = new JTextField(12);

    public PanelCoreFilterTextField(final PanelCoreFollow panelCoreFollow, String title) {
        super(title, false, true);
        // Fires on every key released, arrows and shift included, once the field holds the new
        // text; setText in reset sends no key event, so it starts no search.
        jTextField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                panelCoreFollow.updateList();
            }
        });
        setField(jTextField, false);
    }

    public JTextField getjTextField() {
        return jTextField;
    }

    @Override
    public void reset() {
        jTextField.setText("");
    }
}
