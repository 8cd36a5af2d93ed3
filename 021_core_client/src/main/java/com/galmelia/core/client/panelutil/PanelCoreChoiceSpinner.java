package com.galmelia.core.client.panelutil;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A number spinner of a form (a quantity, a number of days...).
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceSpinner extends PanelCoreChoice {

    private final JSpinner jSpinner = new JSpinner(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null,
            Integer.valueOf(1)));

    public PanelCoreChoiceSpinner(String title, boolean obligatory, boolean calculator) {
        this(title, obligatory, calculator, true, false);
    }

    /**
     * @param calculator not used by a spinner
     * @param editable the user can change the value
     * @param compact the title left of the spinner
     */
    public PanelCoreChoiceSpinner(String title, boolean obligatory, boolean calculator, boolean editable, boolean compact) {
        super(title, obligatory, compact);
        jSpinner.setEnabled(editable);
        jSpinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                jSpinnerChange();
            }
        });
        setField(jSpinner, false);
    }

    public JSpinner getJSpinner() {
        return jSpinner;
    }

    /**
     * The value of the spinner changed.
     */
    public void jSpinnerChange() {
    }

    @Override
    public void reset() {
        resetError();
        jSpinner.setValue(0);
    }

    @Override
    public void activated(boolean activated) {
        super.activated(activated);
        jSpinner.setEnabled(activated);
    }
}
