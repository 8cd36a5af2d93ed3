/*
 * Styles the Swing components of the screens. Sizes and field colors come from StyleConstants.
 * Other colors come from UIManager entries whose keys a subclass maps from LafConstant, and button
 * pictures are loaded from the class path and scaled. initJButton and initJButtonAction build on
 * the subclass's initJComponent, while the size, color and picture helpers work alone. A missing
 * picture never throws: it is logged and gives an empty icon, which getImage returns unscaled.
 */
package com.galmelia.core.client.style;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The style of the screens: pictures of the buttons, sizes and colors; each program gives the
 * UIManager keys of its look and feel entries.
 */
public abstract class StyleCore {

    private static final Logger LOG = Logger.getLogger(StyleCore.class.getName());

    public abstract String getLafKey(LafConstant lafConstant);

    public abstract void initJComponent(JComponent jcomponent, LafConstant lafConstant);

    public abstract void initJMenuItem(JMenuItem jmenuItem);

    public abstract void initJLabelError(JLabel... jlabels);

    public abstract void initJLabelMessage(JLabel jlabel);

    public abstract void initJLabelMessageError(JLabel jlabel);

    public void initJButton(LafConstant lafConstant, JButton... jbuttons) {
        // A null array is skipped; otherwise each button gets the same constant through the
        // subclass's initJComponent.
        if (jbuttons != null) {
            for (JButton jButton : jbuttons) {
                initJComponent(jButton, lafConstant);
            }
        }
    }

    public void initJButtonAction(JButton... jbuttons) {
        if (jbuttons != null) {
            for (JButton jButton : jbuttons) {
                // Each call adds one focus-transfer listener to the button, then applies the
                // BUTTON styling.
                setTransferFocus(jButton);
                initJButton(LafConstant.BUTTON, jButton);
            }
        }
    }

    public void initJTextField(JTextField... jTextFields) {
        if (jTextFields != null) {
            for (JTextField jTextField : jTextFields) {
                // The colors are read from the public static fields at each call, so a later
                // change there affects only fields styled afterwards.
                jTextField.setBackground(StyleConstants.color1);
                jTextField.setForeground(StyleConstants.color2);
            }
        }
    }

    public void initJScrollPane(JScrollPane... jScrollPanes) {
        if (jScrollPanes != null) {
            for (JScrollPane jScrollPane : jScrollPanes) {
                // The scroll pane itself is not filled, while its viewport, which holds the
                // content, gets the field background color1.
                jScrollPane.setOpaque(false);
                jScrollPane.getViewport().setBackground(StyleConstants.color1);
            }
        }
    }

    /**
     * A stage of an entry (payment details...) drawn on the panel background.
     */
    public void initJPanelStage(JComponent panel) {
        // With opaque false, Swing does not fill the panel, so what lies behind it shows.
        panel.setOpaque(false);
        Color color = UIManager.getColor(getLafKey(LafConstant.PANEL_BACKGROUND));
        // The background is set only when the look and feel has an entry for the subclass's key;
        // otherwise the current one is kept.
        if (color != null) {
            panel.setBackground(color);
        }
    }

    /**
     * After a click, the focus leaves the button for the next component.
     */
    protected void setTransferFocus(final JButton jButton) {
        jButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // transferFocus moves the focus to the next component in the focus traversal
                // order, so the button does not keep it after a click.
                jButton.transferFocus();
            }
        });
    }

    public void setDimensionButtonTitleMenu(JComponent component) {
        setDimension(StyleConstants.buttonTitleMenu, component);
    }

    public void setDimensionButtonAmount(JComponent component) {
        setDimension(StyleConstants.buttonAmount, component);
    }

    public void setDimensionButtonTreasury1(JComponent... components) {
        setDimension(StyleConstants.buttonTreasury1, components);
    }

    public void setDimensionButtonTreasury2(JComponent... components) {
        setDimension(StyleConstants.buttonTreasury2, components);
    }

    public void setDimensionPanelCoreChoiceReset(JComponent component) {
        setDimension(StyleConstants.buttonChoiceReset, component);
    }

    /**
     * Giving the same size as preferred, minimum and maximum fixes the size in layouts that use
     * those three values.
     */
    private void setDimension(Dimension dimension, JComponent... components) {
        for (JComponent component : components) {
            component.setPreferredSize(dimension);
            component.setMinimumSize(dimension);
            component.setMaximumSize(dimension);
        }
    }

    public ImageIcon getImageIcon(ImageGalmelia imageGalmelia) {
        // The lookup goes through the class loader of StyleCore, so the pictures must sit in its
        // class path.
        URL url = StyleCore.class.getResource(imageGalmelia.getPath());
        if (url == null) {
            LOG.warning("picture not found: " + imageGalmelia.getPath());
            // A blank icon instead of null lets callers set it on a button without a check.
            return new ImageIcon();
        }
        return new ImageIcon(url);
    }

    /**
     * The picture scaled to the dimension.
     */
    public ImageIcon getImage(ImageGalmelia imageGalmelia, Dimension dimension) {
        ImageIcon imageIcon = getImageIcon(imageGalmelia);
        // An empty icon has a null image, and a picture that failed to load has a width of -1;
        // scaling either would fail, so they are returned unchanged.
        if (imageIcon.getImage() == null || imageIcon.getIconWidth() <= 0) {
            return imageIcon;
        }
        // The result has exactly the given size, with no aspect ratio kept: a 48×48 picture with
        // imageButtonFilter becomes 16×16, and a 40×20 one becomes 16×16 as well.
        return new ImageIcon(imageIcon.getImage().getScaledInstance(dimension.width, dimension.height, Image.SCALE_SMOOTH));
    }

    public void setImageButton(ImageGalmelia imageGalmelia, JButton jButton, Dimension dimension) {
        jButton.setIcon(getImage(imageGalmelia, dimension));
    }

    /**
     * Puts the picture on the button, the text at textConstraint and the picture at imageConstraint
     * (BorderLayout constraints: "Center", "West", "East", "North", "South").
     */
    public void setImageButton(ImageGalmelia imageGalmelia, JButton jButton, Dimension dimension, String textConstraint,
            String imageConstraint) {
        setImageButton(imageGalmelia, jButton, dimension);
        // imageConstraint places the text relative to the picture. EAST puts the text on its left,
        // NORTH puts it centered below, and SOUTH puts it centered above. Any other value,
        // including WEST or null, puts the text on the right, leaving the picture on the left.
        if (BorderLayout.EAST.equals(imageConstraint)) {
            jButton.setHorizontalTextPosition(SwingConstants.LEFT);
        } else if (BorderLayout.NORTH.equals(imageConstraint)) {
            jButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            jButton.setHorizontalTextPosition(SwingConstants.CENTER);
        } else if (BorderLayout.SOUTH.equals(imageConstraint)) {
            jButton.setVerticalTextPosition(SwingConstants.TOP);
            jButton.setHorizontalTextPosition(SwingConstants.CENTER);
        } else {
            jButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        }
        // textConstraint aligns the whole content inside the button. NORTH, SOUTH, null or any
        // other value leaves the current alignment.
        if (BorderLayout.CENTER.equals(textConstraint)) {
            jButton.setHorizontalAlignment(SwingConstants.CENTER);
        } else if (BorderLayout.WEST.equals(textConstraint)) {
            jButton.setHorizontalAlignment(SwingConstants.LEFT);
        } else if (BorderLayout.EAST.equals(textConstraint)) {
            jButton.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
}
