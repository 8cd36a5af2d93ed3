package com.galmelia.core.client.panelutil;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The picture of a table cell (logo, state, photo), scaled to the height of the rows.
 */
@SuppressWarnings("serial")
public class PanelCorePhotoRowTable extends JPanel {

    private static final int HEIGHT_MAX = 40;

    private final JLabel jLabelPhoto = new JLabel();

    public PanelCorePhotoRowTable() {
        setOpaque(true);
        setLayout(new BorderLayout());
        jLabelPhoto.setHorizontalAlignment(JLabel.CENTER);
        add(jLabelPhoto, BorderLayout.CENTER);
    }

    /**
     * @return the height of a row showing a picture
     */
    public int getHeightMax() {
        return HEIGHT_MAX;
    }

    /**
     * Shows the picture of the bytes, nothing for null or empty bytes.
     */
    public void setPhoto(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            jLabelPhoto.setIcon(null);
            return;
        }
        ImageIcon imageIcon = new ImageIcon(bytes);
        if (imageIcon.getIconHeight() > HEIGHT_MAX - 4) {
            int width = Math.max(1, imageIcon.getIconWidth() * (HEIGHT_MAX - 4) / imageIcon.getIconHeight());
            imageIcon = new ImageIcon(imageIcon.getImage().getScaledInstance(width, HEIGHT_MAX - 4, Image.SCALE_SMOOTH));
        }
        jLabelPhoto.setIcon(imageIcon);
    }
}
