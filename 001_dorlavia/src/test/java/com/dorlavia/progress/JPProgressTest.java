package com.dorlavia.progress;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The progress window shown while a JNLP client downloads the application. */
public class JPProgressTest {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("jpprogress");

    private static JPProgress window() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JPProgress && window.isShowing()) {
                    // shown within its constructor: wait for the end of the task that builds it
                    SwingUtilities.invokeAndWait(() -> { });
                    return (JPProgress) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no progress window");
    }

    private static String text(Component component) {
        if (component instanceof JLabel && ((JLabel) component).getText() != null) {
            return ((JLabel) component).getText();
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                String text = text(child);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static void waitClosed(JPProgress progress) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (progress.isDisplayable()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void progressWindowFollowsTheDownload() throws Exception {
        URL jar = new URL("http://127.0.0.1/app.jar");
        ProgressListener2 listener = new ProgressListener2();
        JPProgress progress = window();
        assertTrue(progress.isUndecorated());
        assertEquals(300, progress.getWidth());
        assertEquals(BUNDLE.getString("progress"), text(progress));

        listener.validating(jar, "1", 1, 2, 50);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(BUNDLE.getString("validating"), text(progress));
        listener.progress(jar, "1", 2, 2, 99);
        waitClosed(progress);
    }

    @Test
    public void progressRules() throws Exception {
        URL jar = new URL("http://127.0.0.1/app.jar");
        ProgressListener2 listener = new ProgressListener2();
        JPProgress progress = window();
        listener.upgradingArchive(jar, "1", 10, 98);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(BUNDLE.getString("patching"), text(progress));
        assertTrue(progress.isDisplayable());
        listener.downloadFailed(jar, "1");
        assertEquals(BUNDLE.getString("download.failed"), text(progress));
        waitClosed(progress);

        // built without a window (the JNLP client's other constructor): the calls do nothing
        new ProgressListener2(null).progress(jar, "1", 1, 1, 100);
    }
}
