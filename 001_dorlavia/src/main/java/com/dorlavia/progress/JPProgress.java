/*
 * Shows a borderless status window whose one label takes its text from the "jpprogress" resource
 * bundle. The label sits over the bottom of a bundled GIF when that resource is found, or fills a
 * plain 300x100 frame when it is not. The constructor builds the label first, then loads the
 * image, and only then picks the layout and size, because both layouts place the label. The set
 * methods swap the label text for other bundle keys. The main method opens one window on the event
 * thread.
 */
package com.dorlavia.progress;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JPProgress extends JFrame {

    /**
     * Created by createTextUpdate in the constructor; every set method relies on it being
     * non-null.
     */
    private JLabel textUpdate = null;
    /**
     * Stays null when the GIF resource is absent, which selects the text-only layout.
     */
    private ImageIcon img = null;

    public JPProgress() {
        setUndecorated(true);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pack();
        setLayout(new BorderLayout());
        setVisible(true);
        try {
            createTextUpdate();
        } catch (IOException ex) {
            Logger.getLogger(JPProgress.class.getName()).log(Level.SEVERE, null, ex);
        }
        loadImageRessource();
        // Without an image, the frame gets a fixed size and the label is centered in it.
        if (img == null) {
            setSize(new Dimension(300, 100));
            add(textUpdate, BorderLayout.CENTER);
        } else {
            // The frame takes the image's size, and the label is stretched to the image width so
            // its centered text spans the picture's lower edge.
            setSize(new Dimension(img.getIconWidth(), img.getIconHeight()));
            textUpdate.setSize(new Dimension(img.getIconWidth(), (int) textUpdate.getPreferredSize().getHeight()));
            JLabel imageLabel = new JLabel(img);
            imageLabel.setLayout(new BorderLayout());
            imageLabel.add(textUpdate, BorderLayout.SOUTH);
            add(imageLabel, BorderLayout.CENTER);
        }
        setLocationRelativeTo(null);
    }

    private void createTextUpdate() throws IOException {
        // getBundle throws MissingResourceException, which is unchecked, when the bundle or a key
        // is missing.
        ResourceBundle bundle = ResourceBundle.getBundle("jpprogress");
        textUpdate = new JLabel(bundle.getString("progress"));
        textUpdate.setHorizontalAlignment(SwingConstants.CENTER);
        textUpdate.setOpaque(false);
    }

    /**
     * <p>
     * Load a image from the ressources
     * </p>
     */
    private void loadImageRessource() {
        // The leading slash resolves the path from the classpath root; a missing file yields null.
        URL resource = JPProgress.class.getResource("/jnlp/updateFlashScreen.gif");
        if (resource != null) {
            Image image = Toolkit.getDefaultToolkit().getImage(resource);
            if (image != null) {
                img = new ImageIcon(image);
            }
        }
    }

    public void setProgress() {
        // Each setter looks the bundle up again and replaces the single label's text.
        ResourceBundle bundle = ResourceBundle.getBundle("jpprogress");
        textUpdate.setText(bundle.getString("progress"));
    }

    public void setValidating() {
        ResourceBundle bundle = ResourceBundle.getBundle("jpprogress");
        textUpdate.setText(bundle.getString("validating"));
    }

    public void setDownloadFailed() {
        ResourceBundle bundle = ResourceBundle.getBundle("jpprogress");
        textUpdate.setText(bundle.getString("download.failed"));
    }

    public void setUpgradingArchive() {
        ResourceBundle bundle = ResourceBundle.getBundle("jpprogress");
        textUpdate.setText(bundle.getString("patching"));
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new JPProgress();
            }
        });
    }
}
