package com.galmelia.core.client.panelutil;

import javax.swing.JTextField;

/**
 * An entity chosen in a follow list: its title opens the list in select mode
 * (jButtonTitleActionPerformed), the field shows the entity chosen, the reset button removes it
 * (jButtonResetActionPerformed).
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceEntity extends PanelCoreChoice {

    private final JTextField jTextField = new JTextField(15);

    public PanelCoreChoiceEntity(String title) {
        this(title, false);
    }

    public PanelCoreChoiceEntity(String title, boolean obligatory) {
        this(title, obligatory, false);
    }

    /**
     * @param compact the title left of the field
     */
    public PanelCoreChoiceEntity(String title, boolean obligatory, boolean compact) {
        super(title, obligatory, compact);
        jTextField.setEditable(false);
        setField(jTextField, true);
    }

    public JTextField getjTextField() {
        return jTextField;
    }

    /**
     * Empties the field and its error, then does what its reset button does (the entity removed,
     * or the default one chosen).
     */
    @Override
    public void reset() {
        resetError();
        jTextField.setText("");
        jButtonResetActionPerformed();
    }

    /**
     * Click on the reset button of the field: empties it.
     */
    @Override
    public void jButtonResetActionPerformed() {
        jTextField.setText("");
    }

    @Override
    public void activated(boolean activated) {
        super.activated(activated);
        jTextField.setEnabled(activated);
    }
}
