package com.galmelia.core.client.panelutil;

import javax.swing.JCheckBox;

/**
 * A check box of a form.
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceCheckBox extends PanelCoreChoice {

    private final JCheckBox jCheckBox = new JCheckBox();
    private final boolean selectedDefault;

    public PanelCoreChoiceCheckBox(String title) {
        this(title, false, false, false);
    }

    public PanelCoreChoiceCheckBox(String title, boolean obligatory, boolean selectedDefault, boolean compact) {
        this(title, obligatory, selectedDefault, compact, null);
    }

    /**
     * @param selectedDefault the state of the box after a reset
     * @param compact the title left of the box
     * @param text text written right of the box
     */
    public PanelCoreChoiceCheckBox(String title, boolean obligatory, boolean selectedDefault, boolean compact, String text) {
        super(title, obligatory, compact);
        this.selectedDefault = selectedDefault;
        jCheckBox.setOpaque(false);
        if (text != null) {
            jCheckBox.setText(text);
        }
        jCheckBox.setSelected(selectedDefault);
        setField(jCheckBox, false);
    }

    public JCheckBox getjCheckBox() {
        return jCheckBox;
    }

    @Override
    public void reset() {
        resetError();
        jCheckBox.setSelected(selectedDefault);
    }

    @Override
    public void activated(boolean activated) {
        super.activated(activated);
        jCheckBox.setEnabled(activated);
    }
}
