package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.panelutil.calculator.DialogCalculator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * A text field of a form.<br>
 * A calculator field opens the calculator from its title, the result written in the field; a field
 * not editable shows a value the panel computes.
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceTextField extends PanelCoreChoice {

    private final JTextField jTextField = new JTextField();
    private final boolean calculator;

    public PanelCoreChoiceTextField(String title) {
        this(title, false);
    }

    public PanelCoreChoiceTextField(String title, boolean obligatory) {
        this(title, obligatory, false);
    }

    public PanelCoreChoiceTextField(String title, boolean obligatory, boolean calculator) {
        this(title, obligatory, calculator, true);
    }

    public PanelCoreChoiceTextField(String title, boolean obligatory, boolean calculator, boolean editable) {
        this(title, obligatory, calculator, editable, false);
    }

    /**
     * @param title title of the field
     * @param obligatory the field must be filled
     * @param calculator the title opens the calculator
     * @param editable the user can write in the field
     * @param compact the title left of the field
     */
    public PanelCoreChoiceTextField(String title, boolean obligatory, boolean calculator, boolean editable, boolean compact) {
        super(title, obligatory, compact);
        this.calculator = calculator;
        jTextField.setEditable(editable);
        jTextField.setColumns(compact ? 6 : 15);
        jTextField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                jTextFieldKeyReleased();
            }
        });
        setField(jTextField, editable);
    }

    public JTextField getjTextField() {
        return jTextField;
    }

    /**
     * A key released in the field.
     */
    public void jTextFieldKeyReleased() {
    }

    @Override
    public void jButtonTitleActionPerformed() {
        if (calculator && jTextField.isEditable()) {
            new DialogCalculator(PanelCoreFactory.getInstance().getFrameCoreSwing(), true, jTextField);
            jTextFieldKeyReleased();
        }
    }

    @Override
    public void reset() {
        resetError();
        jTextField.setText("");
    }

    @Override
    public void activated(boolean activated) {
        super.activated(activated);
        jTextField.setEnabled(activated);
    }
}
