package com.galmelia.core.client.panelutil;

import com.dorlavia.swing.BlinkComponentFactory;

import java.awt.Color;

import javax.swing.JComboBox;

/**
 * A combo box filter of a follow list, filled by a model (AbstractModel.setComboBox); the panel
 * listens to it. Its title can blink to draw the eye to its help.
 */
@SuppressWarnings("serial")
public class PanelCoreFilterCombobox extends PanelCoreChoice {

    private final JComboBox jComboBox = new JComboBox();

    /**
     * @param panelCoreFollow the follow list filtered, null for another panel
     */
    public PanelCoreFilterCombobox(PanelCoreFollow panelCoreFollow, String title) {
        super(title, false, true);
        setField(jComboBox, false);
    }

    public JComboBox getjComboBox() {
        return jComboBox;
    }

    /**
     * Selects the first entry (all).
     */
    @Override
    public void reset() {
        if (jComboBox.getItemCount() > 0) {
            jComboBox.setSelectedIndex(0);
        }
    }

    @Override
    public void activated(boolean activated) {
        super.activated(activated);
        jComboBox.setEnabled(activated);
    }

    public void startBlinkButtonTitle() {
        getjButtonTitle().setContentAreaFilled(true);
        BlinkComponentFactory.getInstance().startBlink(getjButtonTitle(), Color.ORANGE);
    }

    public void stopBlinkButtonTitle() {
        BlinkComponentFactory.getInstance().stopBlink(getjButtonTitle());
        getjButtonTitle().setContentAreaFilled(false);
    }
}
