package com.galmelia.core.client.panelutil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A field of a form or of a filter: its title button above the field (left of it when compact), the
 * field with its reset button, and the label showing the error of the field.<br>
 * The title button of an obligatory field is written in bold.
 */
@SuppressWarnings("serial")
public abstract class PanelCoreChoice extends JPanel {

    private final JButton jButtonTitle;
    private final JButton jButtonReset;
    private final JLabel jLabelError;
    private final JPanel jPanelField;

    protected PanelCoreChoice(String title, boolean obligatory, boolean compact) {
        jButtonTitle = new JButton(title);
        jButtonTitle.setBorderPainted(false);
        jButtonTitle.setContentAreaFilled(false);
        jButtonTitle.setFocusable(false);
        jButtonTitle.setMargin(new Insets(0, 0, 0, 0));
        jButtonTitle.setHorizontalAlignment(JButton.LEFT);
        if (obligatory) {
            jButtonTitle.setFont(jButtonTitle.getFont().deriveFont(Font.BOLD));
        }
        jButtonReset = new JButton("x");
        jButtonReset.setFocusable(false);
        jButtonReset.setMargin(new Insets(0, 2, 0, 2));
        jLabelError = new JLabel("");
        jLabelError.setForeground(Color.RED);
        jPanelField = new JPanel(new BorderLayout());
        jPanelField.setOpaque(false);

        jButtonTitle.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonTitleActionPerformed();
            }
        });
        jButtonReset.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonResetActionPerformed();
            }
        });

        setOpaque(false);
        setLayout(new BorderLayout(compact ? 4 : 0, 0));
        add(jButtonTitle, compact ? BorderLayout.WEST : BorderLayout.NORTH);
        add(jPanelField, BorderLayout.CENTER);
        add(jLabelError, BorderLayout.SOUTH);
    }

    /**
     * Puts the field in the panel, with the reset button right of it when withReset.
     */
    protected void setField(JComponent field, boolean withReset) {
        jPanelField.add(field, BorderLayout.CENTER);
        if (withReset) {
            jPanelField.add(jButtonReset, BorderLayout.EAST);
        }
    }

    public JButton getjButtonTitle() {
        return jButtonTitle;
    }

    public JButton getjButtonReset() {
        return jButtonReset;
    }

    public JLabel getjLabelError() {
        return jLabelError;
    }

    public void resetError() {
        jLabelError.setText("");
    }

    /**
     * Empties the field and its error.
     */
    public abstract void reset();

    /**
     * Enables or disables the field.
     */
    public void activated(boolean activated) {
        jButtonTitle.setEnabled(activated);
        jButtonReset.setEnabled(activated);
    }

    /**
     * Click on the title of the field.
     */
    public void jButtonTitleActionPerformed() {
    }

    /**
     * Click on the reset button of the field: empties it.
     */
    public void jButtonResetActionPerformed() {
        reset();
    }
}
