package com.galmelia.core.client.panelutil;

import javax.swing.JTextField;

/**
 * An entity filter of a follow list: its title opens the list of the entities in select mode
 * (jButtonTitleActionPerformed), the field shows the entity chosen, the reset button removes it
 * (jButtonResetActionPerformed).
 */
@SuppressWarnings("serial")
public class PanelCoreFilterEntity extends PanelCoreChoice {

    private final JTextField jTextField = new JTextField(12);
    /** true while reset() runs the reset action, which may reset the field again (setObject(null)) */
    private boolean resetting;

    public PanelCoreFilterEntity(String title) {
        super(title, false, true);
        jTextField.setEditable(false);
        setField(jTextField, true);
    }

    public JTextField getjTextField() {
        return jTextField;
    }

    /**
     * Does what the reset button does: removes the entity, not only its text.
     */
    @Override
    public void reset() {
        jTextField.setText("");
        if (!resetting) {
            resetting = true;
            try {
                jButtonResetActionPerformed();
            } finally {
                resetting = false;
            }
        }
    }
}
