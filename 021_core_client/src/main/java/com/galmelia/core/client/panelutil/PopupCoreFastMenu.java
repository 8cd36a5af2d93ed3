package com.galmelia.core.client.panelutil;

import com.dorlavia.swing.JPDialogPopup;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A popup of informations shown next to a button: the program fills it in prepareAndSwhow, then
 * shows it by showJPDialogPopup.
 */
@SuppressWarnings("serial")
public abstract class PopupCoreFastMenu extends JPanel {

    private Component invoker;

    public PopupCoreFastMenu() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /**
     * Shows the popup next to the invoker.
     */
    public void show(Component invoker, int x, int y) {
        this.invoker = invoker;
        prepareAndSwhow();
    }

    protected abstract void prepareAndSwhow();

    protected void showJPDialogPopup() {
        revalidate();
        JPDialogPopup.showJPDialogPopup(this, invoker);
    }
}
