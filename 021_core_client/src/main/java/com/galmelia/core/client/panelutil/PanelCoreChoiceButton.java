package com.galmelia.core.client.panelutil;

import javax.swing.JLabel;

/**
 * A button of a form opening a sub form (promotions, guarantees...), with the error label of what
 * the sub form holds.
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceButton extends PanelCoreChoice {

    public PanelCoreChoiceButton(String title) {
        this(title, false, true, false);
    }

    /**
     * @param enabled the button can be clicked
     * @param compact the button in a row of fields
     */
    public PanelCoreChoiceButton(String title, boolean obligatory, boolean enabled, boolean compact) {
        super(title, obligatory, compact);
        getjButtonTitle().setBorderPainted(true);
        getjButtonTitle().setContentAreaFilled(true);
        getjButtonTitle().setEnabled(enabled);
        setField(new JLabel(), false);
    }

    @Override
    public void reset() {
        resetError();
    }
}
