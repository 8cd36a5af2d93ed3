/*
 * Ties an indeterminate progress bar to the glass-pane lifecycle of the superclass. The bar is
 * hidden when the listener is built, shown after each start() and hidden again after each stop().
 */
package com.dorlavia.swing.progress;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.RootPaneContainer;
import javax.swing.UIDefaults;

public class ProgressBarListener extends DefaultGlassPaneListener {

    private JProgressBar bar;

    public ProgressBarListener(RootPaneContainer rootPaneContainer, JProgressBar bar) {
        super(rootPaneContainer);
        // Set cycle time of ProgressBar
        UIDefaults overrides = new UIDefaults();
        overrides.put("ProgressBar.cycleTime", 330);
        // Nimbus reads per-component overrides from this client property, so the shorter cycle
        // applies only to this bar.
        bar.putClientProperty("Nimbus.Overrides", overrides);
        bar.putClientProperty("Nimbus.Overrides.InheritDefaults", false);
        
        bar.setIndeterminate(true);
        // Starts hidden so the bar appears only while start() is in effect.
        bar.setVisible(false);
        
        this.bar = bar;
    }

    @Override
    public void start() {
        super.start();
        bar.setVisible(true);
    }

    @Override
    public void stop() {
        super.stop();
        bar.setVisible(false);
    }

    @Override
    protected Component createGlassPane() {
        // An empty component, so the glass pane draws nothing of its own.
        return new JComponent() {
        };
    }
}
