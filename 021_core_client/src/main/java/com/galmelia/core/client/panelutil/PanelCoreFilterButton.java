package com.galmelia.core.client.panelutil;

import javax.swing.JLabel;

/**
 * A button among the filters of a panel (refresh...), the panel listening to its title button.
 */
@SuppressWarnings("serial")
public class PanelCoreFilterButton extends PanelCoreChoice {

    public PanelCoreFilterButton(String title) {
        super(title, false, true);
        getjButtonTitle().setBorderPainted(true);
        getjButtonTitle().setContentAreaFilled(true);
        setField(new JLabel(), false);
    }

    @Override
    public void reset() {
    }
}
