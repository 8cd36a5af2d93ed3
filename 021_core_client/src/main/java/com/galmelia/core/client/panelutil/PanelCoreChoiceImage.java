package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.ImageGalmelia;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A picture of a form (photo, logo): its title chooses a picture file, the reset button removes it;
 * without a picture the field shows its default picture.
 */
@SuppressWarnings("serial")
public class PanelCoreChoiceImage extends PanelCoreChoice {

    private static final Dimension SIZE = new Dimension(100, 100);

    private final JLabel jLabelImage = new JLabel();
    private final boolean editable;
    private ImageGalmelia imageGalmelia;
    /** the picture chosen, null when none */
    private Icon icon;

    public PanelCoreChoiceImage(String title, boolean obligatory, boolean editable) {
        this(title, obligatory, editable, null);
    }

    /**
     * @param editable the user can choose the picture
     * @param imageGalmelia the picture shown when none is chosen
     */
    public PanelCoreChoiceImage(String title, boolean obligatory, boolean editable, ImageGalmelia imageGalmelia) {
        super(title, obligatory, false);
        this.editable = editable;
        this.imageGalmelia = imageGalmelia;
        jLabelImage.setPreferredSize(SIZE);
        jLabelImage.setHorizontalAlignment(JLabel.CENTER);
        setField(jLabelImage, editable);
        showIcon();
    }

    /**
     * @return the picture chosen, null when none
     */
    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        showIcon();
    }

    /**
     * The picture shown when none is chosen.
     */
    public void setImageGalmelia(ImageGalmelia imageGalmelia) {
        this.imageGalmelia = imageGalmelia;
        showIcon();
    }

    private void showIcon() {
        if (icon instanceof ImageIcon && ((ImageIcon) icon).getImage() != null) {
            jLabelImage.setIcon(new ImageIcon(((ImageIcon) icon).getImage().getScaledInstance(SIZE.width, SIZE.height,
                    Image.SCALE_SMOOTH)));
        } else if (icon != null) {
            jLabelImage.setIcon(icon);
        } else if (imageGalmelia != null && PanelCoreFactory.getInstance() != null) {
            jLabelImage.setIcon(PanelCoreFactory.getInstance().getStyle().getImage(imageGalmelia, SIZE));
        } else {
            jLabelImage.setIcon(null);
        }
    }

    /**
     * Chooses the picture in a file.
     */
    @Override
    public void jButtonTitleActionPerformed() {
        if (editable) {
            JFileChooser jFileChooser = new JFileChooser();
            jFileChooser.setFileFilter(new FileNameExtensionFilter("Images", "jpg", "jpeg", "png", "gif", "bmp"));
            if (jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                setIcon(new ImageIcon(jFileChooser.getSelectedFile().getAbsolutePath()));
            }
        }
    }

    @Override
    public void reset() {
        resetError();
        setIcon(null);
    }
}
