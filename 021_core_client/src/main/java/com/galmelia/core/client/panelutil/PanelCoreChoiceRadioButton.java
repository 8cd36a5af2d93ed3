package com.galmelia.core.client.panelutil;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * A radio button of a form, one of the buttons of its group.
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceRadioButton extends PanelCoreChoice {

    private final JRadioButton jRadioButton = new JRadioButton();
    private final ButtonGroup buttonGroup;

    public PanelCoreChoiceRadioButton(String title, ButtonGroup buttonGroup) {
        super(title, false, true);
        this.buttonGroup = buttonGroup;
        jRadioButton.setOpaque(false);
        buttonGroup.add(jRadioButton);
        setField(jRadioButton, false);
    }

    public JRadioButton getjRadioButton() {
        return jRadioButton;
    }

    /**
     * Clears the choice of the group.
     */
    @Override
    public void reset() {
        resetError();
        buttonGroup.clearSelection();
    }

    @Override
    public void activated(boolean activated) {
        super.activated(activated);
        jRadioButton.setEnabled(activated);
    }
}
