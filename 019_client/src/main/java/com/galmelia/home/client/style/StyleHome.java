/*
 * Applies the home client's styling to Swing components and loads user overrides into the
 * look-and-feel defaults. getLafKey translates each LafConstant into a defaults key. initLaf and
 * initLafConstants fill those keys, built-in values first and then the user's "colors" and "fonts"
 * settings on top, and the init* methods read the keys back to color and size labels, menu items
 * and buttons. Components styled before initLafConstants runs see only what the defaults held at
 * that moment, and refreshLaf reinstalls the current look and feel through UIManager.
 */
package com.galmelia.home.client.style;

import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.style.StyleCore;
import com.galmelia.core.client.util.UserConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;

public class StyleHome extends StyleCore {

    private static final Logger LOG = Logger.getLogger(StyleHome.class.getName());

    /**
     * Disabled items keep their look-and-feel colors; only enabled ones get color6 and color2.
     */
    public void initJMenuItem(JMenuItem jmenuItem) {
        if (jmenuItem.isEnabled()) {
            jmenuItem.setBackground(StyleConstants.color6);
            jmenuItem.setForeground(StyleConstants.color2);
        }
        initJComponent(jmenuItem, LafConstant.FONT_DEFAULT);
    }

    /**
     * A null array is ignored, but a null element fails on setForeground.
     */
    public void initJLabelError(JLabel... jlabels) {
        if (jlabels != null) {
            for (JLabel jLabel : jlabels) {
                jLabel.setForeground(StyleConstants.color3);
                initJComponent(jLabel, LafConstant.FONT_DEFAULT);
            }
        }
    }

    /**
     * setTransferFocus comes from StyleCore; each button then also gets whatever Color, if any, is
     * stored under the FONT_DEFAULT key.
     */
    public void initJButtonMenu(JButton... jbuttons) {
        if (jbuttons != null) {
            for (JButton jButton : jbuttons) {
                super.setTransferFocus(jButton);
                initJComponent(jButton, LafConstant.FONT_DEFAULT);
            }
        }
    }

    /**
     * Leaves every button untouched unless the FONT_DEFAULT key holds a Font, and that font is
     * only tested: the new size is derived from the button's own font, keeping its style. Example:
     * a bold 14-point button becomes bold 12-point, takes the lafConstant background, and for
     * BUTTON_SECOND_LINK_ADD is enlarged again to 18 points.
     */
    @Override
    public void initJButton(LafConstant lafConstant, JButton... jbuttons) {
        if (jbuttons != null) {
            for (JButton jButton : jbuttons) {
                Font f = UIManager.getFont(this.getLafKey(LafConstant.FONT_DEFAULT));
                if (f != null) {
                    jButton.setFont(jButton.getFont().deriveFont(jButton.getFont().getStyle(), 12f));
                    initJComponent(jButton, lafConstant);
                    // Only one case is listed, so every other constant leaves the button at 12
                    // points.
                    switch (lafConstant) {
                        case BUTTON_SECOND_LINK_ADD:
                            jButton.setFont(jButton.getFont().deriveFont(jButton.getFont().getStyle(), 18f));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sets only the background, and only when the key holds a Color; a key holding a Font or
     * nothing leaves the component unchanged. A ColorUIResource is copied into a plain Color
     * because Swing replaces UIResource backgrounds with look-and-feel values when a component's
     * UI is reinstalled, while a plain Color is kept. Color(int) drops alpha, so the copy is
     * opaque.
     */
    public void initJComponent(JComponent jcomponent, LafConstant lafConstant) {
        String key = this.getLafKey(lafConstant);
        Color backColor = UIManager.getColor(key);
        if (backColor != null) {
            if (backColor instanceof ColorUIResource) {
                backColor = new Color(backColor.getRGB());
            }
            jcomponent.setBackground(backColor);
        }
    }

    /**
     * Delegates to the shared LafHome, which writes the built-in colors and fonts through the
     * style from PanelCoreFactory.
     */
    public void initLaf() {
        LafHome.getInstance().initDefaultLafConstant();
    }

    /**
     * Built-in values are written first so that entries from the user settings, applied
     * afterwards, overwrite them key by key.
     */
    public void initLafConstants() {
        initLaf();
        // user settings are comma-separated "CONSTANT_NAME#value" entries
        String colors = UserConfig.getInstance().get("colors");
        UIDefaults lookAndFeelDefault = UIManager.getLookAndFeelDefaults();
        if (colors != null) {
            // Example: "BUTTON_SAVE#-8750470,BUTTON_NEXT#-1" splits into two entries, and
            // BUTTON_SAVE's key gets new Color(-8750470); an entry that does not split into
            // exactly two parts on '#' is skipped without logging.
            String[] es = colors.split(",");
            for (String s : es) {
                String[] entry = s.split("#");
                if (entry.length == 2) {
                    try {
                        // valueOf throws IllegalArgumentException for an unknown or space-padded
                        // name, and parseInt's NumberFormatException is a subclass of it, so a bad
                        // name or a non-decimal value such as ff0000 is logged and only that entry
                        // is skipped.
                        LafConstant lafConstant = LafConstant.valueOf(entry[0]);
                        String key = getLafKey(lafConstant);
                        Color color = new Color(Integer.parseInt(entry[1]));
                        if (key != null) {
                            // Stored as a plain Color, not a ColorUIResource.
                            lookAndFeelDefault.put(key, color);
                        }
                    } catch(IllegalArgumentException iae) {
                        LOG.log(Level.INFO, "IllegalArgumentException : " + iae);
                    }
                }
            }
        }
        // Font entries have the form CONSTANT#filePath; a path that does not exist is skipped
        // without logging.
        String fonts = UserConfig.getInstance().get("fonts");
        if (fonts != null) {
            String[] es = fonts.split(",");
            // Declared outside the loop, so when the loop ends this holds the last font that
            // loaded, even if later entries failed.
            Font font = null;
            for (String s : es) {
                String[] entry = s.split("#");
                if (entry.length == 2) {
                    try {
                        LafConstant lafConstant = LafConstant.valueOf(entry[0]);
                        String key = getLafKey(lafConstant);
                        File file = new File(entry[1]);
                        if (file.exists()) {
                            // Read as TrueType; a malformed file raises FontFormatException and a
                            // read failure raises IOException, each logged at SEVERE before the
                            // loop moves on. createFont returns a 1-point font, so it is resized
                            // to 12 points before being stored.
                            font = Font.createFont(Font.TRUETYPE_FONT, file);
                            font = font.deriveFont(12f);
                            if (key != null) {
                                lookAndFeelDefault.put(key, font);
                            }
                        }
                    } catch (FontFormatException ex) {
                        Logger.getLogger(StyleHome.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(StyleHome.class.getName()).log(Level.SEVERE, null, ex);
                    }  catch(IllegalArgumentException iae) {
                        LOG.log(Level.INFO, "IllegalArgumentException : " + iae);
                    }
                }
            }
            // The last loaded font is also put under the FONT_BUTTON key, Button.font, so buttons
            // read it from the defaults even when no entry names FONT_BUTTON.
            if (font != null) {
                lookAndFeelDefault.put(this.getLafKey(LafConstant.FONT_BUTTON), font);
            }
        }
    }

    /**
     * Passes the installed look and feel back to UIManager, which uninitializes it, initializes it
     * again and takes its getDefaults() as the new defaults table; an
     * UnsupportedLookAndFeelException is logged at SEVERE.
     */
    public void refreshLaf() {
        try {
            UIManager.setLookAndFeel(UIManager.getLookAndFeel());
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(StyleHome.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public String getLafKey(LafConstant lafConstant) {
        switch (lafConstant) {
            case BUTTON_SECOND_LINK_ADD: return "galmelia.button.second.link.add";
            case BUTTON_MARGIN_REST: return "button.margin.rest";
            case BUTTON_MARGIN_CURRENT_EXERCICE: return "button.margin.current.exercice";
            case BUTTON_MARGIN_PREVIOUS_EXERCICE: return "button.margin.previous.exercice";
            case BUTTON_MARGIN_ENTRY: return "button.margin.entry";
            case BUTTON_MARGIN_EXIT: return "button.margin.exit";
            case BUTTON_MARGIN_RESULTAT: return "button.margin.resultat";
            case BUTTON_MARGIN_VERSEMENT: return "button.margin.versement";
            case BUTTON_MARGIN_RESULTAT_NET: return "button.margin.resultat.net";
            case BUTTON_MARGIN_CA_IR: return "button.margin.ca.ir";
            case BUTTON_AMOUNT_OR_NUMBER: return "galmelia.button.amount.or.number";
            case BUTTON_TREASURE_ENTRY: return "galmelia.button.treasure.entry";
            case BUTTON_TITLE_TREASURE_ENTRY1: return "galmelia.button.title.treasure.entry1";
            case BUTTON_TITLE_TREASURE_ENTRY: return "galmelia.button.title.treasure.entry";
            case BUTTON_TREASURE_EXIT: return "galmelia.button.treasure.exit";
            case BUTTON_TITLE_TREASURE_EXIT: return "galmelia.button.title.treasure.exit";
            case BUTTON_TITLE_TREASURE_EXIT1: return "galmelia.button.title.treasure.exit1";
            case BUTTON_TITLE_TREASURE_BALANCE_REAL: return "galmelia.button.title.treasure.balance.real";
            case BUTTON_TITLE_TREASURE_BALANCE_FORECAST: return "galmelia.button.title.treasure.balance.forecast";
            case PANEL_MESSAGE_TITLE: return "galmelia.panel.message.title";
            case BUTTON: return "galmelia.button.default";
            case BUTTON_CHOICE: return "galmelia.button.choice";
            case BUTTON_FILTER: return "galmelia.button.filter";
            case BUTTON_OBLIGATORY: return "galmelia.button.obligatory";
            case BUTTON_PREVIOUS: return "galmelia.button.previous";
            case BUTTON_PAGINATOR_NEXT: return "galmelia.button.paginator.navigator";
            case BUTTON_SAVE: return "galmelia.button.save";
            case BUTTON_NEXT: return "galmelia.button.next";
            case PANEL_GRID_BORDER: return "galmelia.panel.core.grid.bag.layout.color";
            case PANEL_GRID_BORDER_TITLE_FONT: return "galmelia.panel.core.grid.bag.layout.title.font";
            case PANEL_GRID_BORDER_TITLE_COLOR: return "galmelia.panel.core.grid.bag.layout.title.color";
            case PANEL_BACKGROUND: return "galmelia.panel.background";
            case BUTTON_RESET: return "galmelia.panel.reset";
            case FONT_DEFAULT: return "defaultFont";
            case FONT_BUTTON: return "Button.font";
            case BUTTON_MESSAGE_YES: return "button.message.yes";
            case BUTTON_MESSAGE_NO: return "button.message.no";
            case BUTTON_MESSAGE: return "button.message";
            case BUTTON_MESSAGE_LINK_1: return "button.message.link.1";
            case BUTTON_MESSAGE_LINK_2: return "button.message.link.2";
            case BUTTON_MESSAGE_LINK_3: return "button.message.link.3";
            // Any constant not listed yields the empty string rather than null.
            default: return "";
        }
    }

    /**
     * Plain messages use color2 and error messages color3; both then take the FONT_DEFAULT key's
     * background only if that key holds a Color.
     */
    public void initJLabelMessage(JLabel jlabel) {
        jlabel.setForeground(StyleConstants.color2);
        initJComponent(jlabel, LafConstant.FONT_DEFAULT);
    }

    public void initJLabelMessageError(JLabel jlabel) {
        jlabel.setForeground(StyleConstants.color3);
        initJComponent(jlabel, LafConstant.FONT_DEFAULT);
    }


}
