package com.galmelia.core.client.panelutil;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * A file of a form: its title chooses the file, whose path the field shows; fileSelectAction
 * receives the file chosen.
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceFile extends PanelCoreChoice {

    private final JTextField jTextField = new JTextField(20);
    /**
     * @param compact the title left of the field
     */
    public PanelCoreChoiceFile(String title, boolean obligatory, boolean compact) {
        super(title, obligatory, compact);
        jTextField.setEditable(false);
        setField(jTextField, true);
    }

    /**
     * The file chosen.
     */
    public void fileSelectAction(File selectFile) {
    }

    @Override
    public void jButtonTitleActionPerformed() {
        JFileChooser jFileChooser = new JFileChooser();
        if (jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser.getSelectedFile();
            jTextField.setText(file.getAbsolutePath());
            fileSelectAction(file);
        }
    }

    @Override
    public void reset() {
        resetError();
        jTextField.setText("");
    }
}
