/*
 * Shows a modal yes/no dialog around a wrapped message and reports the answer. show builds the
 * dialog and blocks in setVisible until a button or the window close disposes it. It then reads
 * the confirmed flag that only the yes listener sets.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A modal dialog showing a message with a yes and a no button: the confirmation of a deletion, or
 * an explanation to read.
 */
@SuppressWarnings("serial")
public class DialogConfirmDelete extends JDialog {

    private final JButton jButtonYes = new JButton(MessageFactory.getMessageService().getBundleStructure("yes"));
    private final JButton jButtonNo = new JButton(MessageFactory.getMessageService().getBundleStructure("no"));
    /**
     * Set to true only by the yes button; the no button or closing the window leaves it false.
     */
    private boolean confirmed = false;

    private DialogConfirmDelete(Frame parent, String message, String title) {
        super(parent, title, true);
        // Zero rows with 40 columns lets the height follow the wrapped text while the width stays
        // fixed.
        JTextArea jTextArea = new JTextArea(message, 0, 40);
        jTextArea.setEditable(false);
        jTextArea.setLineWrap(true);
        jTextArea.setWrapStyleWord(true);
        // Not opaque, so the dialog background shows through and the message looks like plain text
        // rather than an input box.
        jTextArea.setOpaque(false);
        jTextArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        jPanelButtons.add(jButtonYes);
        jPanelButtons.add(jButtonNo);
        jButtonYes.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                confirmed = true;
                dispose();
            }
        });
        jButtonNo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jTextArea, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack sizes the dialog first, so setLocationRelativeTo centres it using its real size.
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Shows the message until the user answers.
     *
     * @return true when the user answered yes
     */
    public static boolean show(Frame parent, String message, String title) {
        DialogConfirmDelete dialogConfirmDelete = new DialogConfirmDelete(parent, message, title);
        // The dialog is modal, so this call returns only once the dialog is disposed, and
        // confirmed no longer changes.
        dialogConfirmDelete.setVisible(true);
        return dialogConfirmDelete.confirmed;
    }
}
