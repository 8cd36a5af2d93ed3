package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.util.ToolsClient;

import javax.swing.JButton;

/**
 * A button showing a total: its title and its amount.
 */
@SuppressWarnings("serial")
public class PanelCoreButtonAmountOrNumber extends JButton {

    public PanelCoreButtonAmountOrNumber(String title, double amount) {
        setAmount(title, amount);
    }

    public void setAmount(String title, double amount) {
        setText(title + " : " + ToolsClient.getInstance().formatDoubleAmount(amount));
    }
}
