package com.dorlavia.swing.progress;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.event.MouseInputAdapter;

/**
 * Listener by default : put a loading message on the glass pane and add some empty listeners
 *
 */
public class DefaultGlassPaneListener implements ProgressListener {

    /**
     * rootPaneContainer on which is set listener
     */
    private final RootPaneContainer rootPaneContainer;
    /**
     * glass pane : component which is on the top
     */
    private Component glassPane;

    /**
     * 
     * @param rootPaneContainer {@link #rootPaneContainer} 
     */
    public DefaultGlassPaneListener(RootPaneContainer rootPaneContainer) {
        this.rootPaneContainer = rootPaneContainer;
        glassPane = createGlassPane();
        setListeners();
    }

    @Override
    public void start() {
        rootPaneContainer.setGlassPane(glassPane);
        glassPane.setVisible(true);
    }

    @Override
    public void stop() {
        rootPaneContainer.getGlassPane().setVisible(false);
    }

    /**
     * Adds empty listeners to the glass pane
     */
    protected void setListeners() {
        // Swallow all mouse events
        MouseInputAdapter adapter = new MouseInputAdapter() {
        };
        glassPane.addMouseListener(adapter);
        glassPane.addMouseMotionListener(adapter);

        // Swallow all keyboard events
        glassPane.addKeyListener(new KeyAdapter() {
        });
    }

    /**
     * Creates a component which is displayed on the glass pane
     * display loading message
     */
    protected Component createGlassPane() {
        return new JComponent() {

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                String message = getMessage();
                g.drawString(message, (int) ((glassPane.getWidth() - g.getFontMetrics().getStringBounds(message, g).getWidth()) / 2),
                        glassPane.getHeight() / 2);
            }
        };
    }

    /**
     * Returns message to display on the glass pane
     * 
     * @return the message
     */
    protected String getMessage() {
        return "Loading...";
    }
}
