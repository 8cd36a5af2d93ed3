package com.galmelia.core.client.panelutil;

import javax.swing.JComboBox;

/**
 * A combo box of a form, filled by a model (AbstractModel.setComboBox).
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceComboBox extends PanelCoreChoice {

    private final JComboBox jComboBox = new JComboBox();

    public PanelCoreChoiceComboBox(String title) {
        this(title, false);
    }

    public PanelCoreChoiceComboBox(String title, boolean obligatory) {
        this(title, obligatory, false);
    }

    /**
     * @param compact the title left of the combo box
     */
    public PanelCoreChoiceComboBox(String title, boolean obligatory, boolean compact) {
        super(title, obligatory, compact);
        setField(jComboBox, false);
    }

    public JComboBox getjComboBox() {
        return jComboBox;
    }

    /**
     * Selects the first entry.
     */
    @Override
    public void reset() {
        resetError();
        if (jComboBox.getItemCount() > 0) {
            jComboBox.setSelectedIndex(0);
        }
    }

    @Override
    public void activated(boolean activated) {
        super.activated(activated);
        jComboBox.setEnabled(activated);
    }
}
