/*
 * Gives a form an optional multi-line text field: a 4-row, 20-column area that wraps at words
 * inside a scroll pane; reset clears its error mark and its text.
 */
package com.galmelia.core.client.panelutil;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area of a form (observations).
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceTextArea extends PanelCoreChoice {

    private final JTextArea jTextArea = new JTextArea(4, 20);

    public PanelCoreChoiceTextArea(String title) {
        super(title, false, false);
        jTextArea.setLineWrap(true);
        jTextArea.setWrapStyleWord(true);
        // The scroll pane, not the area itself, becomes the field.
        setField(new JScrollPane(jTextArea), false);
    }

    public JTextArea getjTextArea() {
        return jTextArea;
    }

    @Override
    public void reset() {
        resetError();
        jTextArea.setText("");
    }
}
