/*
 * Builds a popup menu of text-editing actions that work on whatever text component the menu was
 * shown on, found through its invoker at click time, so one menu can serve many fields. The
 * constructor creates five items once: copy, cut, paste and select all call the matching
 * JTextComponent methods, and after a separator the calculator item calls showCalculator, which
 * each subclass supplies.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * The popup menu of a text field: copy, cut, paste, select all and the calculator.
 */
@SuppressWarnings("serial")
public abstract class PanelCoreCopyPaste extends JPopupMenu {

    public PanelCoreCopyPaste() {
        add(createJMenuItem("copy", new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                getTextComponent().copy();
            }
        }));
        add(createJMenuItem("cut", new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                getTextComponent().cut();
            }
        }));
        add(createJMenuItem("paste", new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                getTextComponent().paste();
            }
        }));
        add(createJMenuItem("select.all", new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                getTextComponent().selectAll();
            }
        }));
        addSeparator();
        add(createJMenuItem("calculator", new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showCalculator();
            }
        }));
    }

    private JMenuItem createJMenuItem(String key, ActionListener actionListener) {
        // The label is the message-bundle text for the key, such as "select.all", not the key
        // itself.
        JMenuItem jMenuItem = new JMenuItem(MessageFactory.getMessageService().getBundleStructure(key));
        jMenuItem.addActionListener(actionListener);
        return jMenuItem;
    }

    private JTextComponent getTextComponent() {
        // The invoker is read at each click, not stored; the menu must be shown with a text
        // component as its invoker, or this cast fails.
        return (JTextComponent) getInvoker();
    }

    /**
     * Opens the calculator on the text field the menu was shown on.
     */
    public abstract void showCalculator();
}
