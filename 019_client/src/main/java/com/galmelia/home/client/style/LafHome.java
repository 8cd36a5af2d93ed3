/*
 * Fills Swing's look-and-feel defaults with the colors, fonts and painter settings used by the
 * home client. setNimbusLookAndFeel writes Nimbus keys into a defaults table handed to it, while
 * initDefaultLafConstant stores application colors and fonts through put. put turns each
 * LafConstant into a key via the style returned by PanelCoreFactory and writes into the table
 * UIManager holds at that moment, so those values only affect the look and feel installed when the
 * call runs. One shared instance is handed out by getInstance.
 */
package com.galmelia.home.client.style;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.LafCore;
import com.galmelia.core.client.style.StyleConstants;
import com.dorlavia.swing.laf.nimbus.NimbusUtil;
import com.dorlavia.swing.laf.nimbus.PButtonPainter;

import java.awt.Color;
import java.awt.Font;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.DimensionUIResource;

public class LafHome extends LafCore {

    /**
     * Created by getInstance on first use and then kept for the life of the class.
     */
    private static LafHome lafHome;

    private static final Logger LOG = Logger.getLogger(LafHome.class.getName());

    /**
     * Writes into the table passed in rather than into UIManager, so the caller decides which
     * defaults receive these values. Keys such as
     * "ComboBox:\"ComboBox.listRenderer\"[Selected].background" use Nimbus's component-name and
     * state syntax and reach only that renderer in that state.
     */
    protected void setNimbusLookAndFeel(UIDefaults lookAndFeelDefault) {
        NimbusUtil.usePButtonPainter();
        lookAndFeelDefault.put("textForeground", StyleConstants.defaultForegroundColor);
        lookAndFeelDefault.put("textHighlightText", StyleConstants.defaultForegroundColor);
        lookAndFeelDefault.put("Label.textForeground", StyleConstants.color2);
        lookAndFeelDefault.put("TextField.textForeground", StyleConstants.color2);
        lookAndFeelDefault.put("TextField.background", StyleConstants.color1);
        lookAndFeelDefault.put("PasswordField.textForeground", StyleConstants.color2);
        lookAndFeelDefault.put("PasswordField.background", StyleConstants.color1);
        lookAndFeelDefault.put("ComboBox.textForeground", StyleConstants.color2);
        lookAndFeelDefault.put("ComboBox.background", StyleConstants.color1);
        lookAndFeelDefault.put("ComboBox:\"ComboBox.listRenderer\".background", StyleConstants.color1);
        lookAndFeelDefault.put("ComboBox:\"ComboBox.listRenderer\"[Selected].background", StyleConstants.color1);
        lookAndFeelDefault.put("ComboBox:\"ComboBox.renderer\"[Selected].background", StyleConstants.color1);
        lookAndFeelDefault.put("List.textForeground", StyleConstants.color2);
        lookAndFeelDefault.put("List.background", StyleConstants.color1);
        lookAndFeelDefault.put("TextArea.textForeground", StyleConstants.color2);
        lookAndFeelDefault.put("TextArea.background", StyleConstants.color1);
        lookAndFeelDefault.put("RadioButton.textForeground", StyleConstants.color2);
        lookAndFeelDefault.put("RadioButton.background", StyleConstants.color5);
        lookAndFeelDefault.put("Spinner.textForeground", StyleConstants.color2);
        lookAndFeelDefault.put("Spinner.background", StyleConstants.color1);
        // Same literal as PANEL_BACKGROUND in initDefaultLafConstant, so changing the panel color
        // means changing both; Color(int) reads only the low 24 bits, so the leading ff has no
        // effect.
        lookAndFeelDefault.put("Panel.background", new Color(0xff7C9BD5));
        lookAndFeelDefault.put("Table.alternateRowColor", Color.WHITE);
        // Wrapped in ColorUIResource, unlike most entries here, so Swing treats the table
        // background as look-and-feel supplied and replaces it when a component's UI is
        // reinstalled.
        lookAndFeelDefault.put("Table.background", new ColorUIResource(StyleConstants.color1));
        // These lower-case keys are not Nimbus keys; they reach only code that looks them up by
        // name.
        lookAndFeelDefault.put("table.lign.red", Color.RED);
        lookAndFeelDefault.put("table.lign.green", Color.GREEN);
        lookAndFeelDefault.put("Table.showGrid", Boolean.TRUE);
        lookAndFeelDefault.put("Table.gridColor", new ColorUIResource(203, 209, 216));
        // A 1x1 spacing together with showGrid leaves one pixel between cells in which the grid
        // lines are drawn in gridColor.
        lookAndFeelDefault.put("Table.intercellSpacing", new DimensionUIResource(1, 1));
        lookAndFeelDefault.put("Viewport.background", StyleConstants.color1);
        lookAndFeelDefault.put("CheckBoxMenuItem[Enabled].textForeground", StyleConstants.defaultForegroundColor);
    }

    public void initDefaultLafConstant() {
        // ratio is a static field, so this value is shared by every PButtonPainter and is set
        // before any color is stored.
        PButtonPainter.ratio = 0.043f;

        // Takes nimbusBlueGrey from the current defaults at call time; if that key is absent
        // getColor gives null, and UIDefaults.put with a null value removes the entry instead of
        // storing one.
        this.put(LafConstant.BUTTON, UIManager.getColor("nimbusBlueGrey"));
        // Colors given as one int go through Color(int), which takes the low 24 bits as red, green
        // and blue and ignores the top byte, so negative literals are valid; the three-argument
        // forms give each channel directly in the range 0 to 255.
        this.put(LafConstant.BUTTON_TITLE_TREASURE_ENTRY, new Color(-15747833));
        this.put(LafConstant.BUTTON_SAVE, new Color(-8750470));
        this.put(LafConstant.BUTTON_PREVIOUS, new Color(-5197006));
        this.put(LafConstant.BUTTON_RESET, new Color(-4144960));
        this.put(LafConstant.BUTTON_TITLE_TREASURE_BALANCE_REAL, new Color(-16750900));
        this.put(LafConstant.BUTTON_MESSAGE_LINK_3, new Color(-4144960));
        this.put(LafConstant.BUTTON_CHOICE, new Color(-3355393));
        this.put(LafConstant.BUTTON_OBLIGATORY, new Color(-13312));
        this.put(LafConstant.PANEL_MESSAGE_TITLE, new Color(-4473925));
        this.put(LafConstant.PANEL_GRID_BORDER, new Color(-16763905));
        this.put(LafConstant.BUTTON_MESSAGE_NO, new Color(-16711936));
        this.put(LafConstant.BUTTON_NEXT, new Color(-8750470));
        this.put(LafConstant.BUTTON_PAGINATOR_NEXT, new Color(-13312));
        this.put(LafConstant.BUTTON_TITLE_TREASURE_ENTRY1, new Color(102, 255, 102));
        this.put(LafConstant.BUTTON_TITLE_TREASURE_EXIT1, new Color(255, 102, 102));
        this.put(LafConstant.BUTTON_MESSAGE_LINK_2, new Color(-4144960));
        this.put(LafConstant.BUTTON_MESSAGE_LINK_1, new Color(-4144960));
        this.put(LafConstant.BUTTON_MESSAGE, new Color(-4144960));
        this.put(LafConstant.BUTTON_SECOND_LINK_ADD, new Color(102, 153, 255));
        this.put(LafConstant.BUTTON_TREASURE_ENTRY, new Color(15, 181, 7));
        this.put(LafConstant.BUTTON_TREASURE_EXIT, new Color(221, 7, 7));
        this.put(LafConstant.BUTTON_TITLE_TREASURE_EXIT, new Color(-2291961));
        this.put(LafConstant.BUTTON_FILTER, new Color(-2849522));
        this.put(LafConstant.BUTTON_AMOUNT_OR_NUMBER, new Color(-1));
        this.put(LafConstant.BUTTON_MESSAGE_YES, new Color(-65536));
        this.put(LafConstant.PANEL_BACKGROUND, new Color(0xff7C9BD5));
        this.put(LafConstant.BUTTON_TITLE_TREASURE_BALANCE_FORECAST, new Color(102, 102, 255));

        this.put(LafConstant.BUTTON_MARGIN_REST, new Color(241, 241, 241));
        this.put(LafConstant.BUTTON_MARGIN_CURRENT_EXERCICE, new Color(255, 255, 0));
        this.put(LafConstant.BUTTON_MARGIN_PREVIOUS_EXERCICE, new Color(230, 185, 184));
        this.put(LafConstant.BUTTON_MARGIN_ENTRY, new Color(145, 207, 79));
        this.put(LafConstant.BUTTON_MARGIN_EXIT, new Color(255, 0, 0));
        this.put(LafConstant.BUTTON_MARGIN_RESULTAT, new Color(0, 176, 240));
        this.put(LafConstant.BUTTON_MARGIN_VERSEMENT, new Color(253, 191, 0));
        this.put(LafConstant.BUTTON_MARGIN_RESULTAT_NET, new Color(142, 180, 227));
        this.put(LafConstant.BUTTON_MARGIN_CA_IR, new Color(217, 217, 217));

        // FONT_DEFAULT gets a bold 12-point SansSerif, a logical name Java maps to a platform
        // font, and every reader of that key shares this one Font object.
        Font f = new Font("SansSerif", Font.BOLD, 12);
        this.put(LafConstant.FONT_DEFAULT, f);

        f = new Font("SansSerif", Font.BOLD, 14);

        this.put(LafConstant.PANEL_GRID_BORDER_TITLE_COLOR, new Color(58, 95, 205));
        // Border titles get an 11-point bold font, one point smaller than the default font.
        f = new Font("SansSerif", Font.BOLD, 11);
        this.put(LafConstant.PANEL_GRID_BORDER_TITLE_FONT, f);
    }

    /**
     * Resolves the key through whichever style PanelCoreFactory returns at call time, so that
     * style must exist before initDefaultLafConstant runs; if two constants map to the same key,
     * the later put overwrites the earlier one.
     */
    private void put(LafConstant lafConstant, Object o) {
        UIDefaults lookAndFeelDefault = UIManager.getLookAndFeelDefaults();
        String key = PanelCoreFactory.getInstance().getStyle().getLafKey(lafConstant);
        lookAndFeelDefault.put(key, o);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LafHome getInstance() {
        if (lafHome == null) {
            lafHome = new LafHome();
        }
        return lafHome;
    }

    /**
     * Turns a comma-separated list of NAME#int pairs into logged source lines of the form
     * put(LafConstant.NAME, new Color(int)); and touches no UI defaults. Each pair must contain
     * '#', or detail[1] throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) {
        String colorsString = " BUTTON_TITLE_TREASURE_ENTRY#-15747833,BUTTON_SAVE#-8750470,BUTTON_PREVIOUS#-5197006,BUTTON_RESET#-4144960,BUTTON_TITLE_TREASURE_BALANCE_REAL#-16750900,BUTTON_MESSAGE_LINK_3#-4144960,BUTTON_CHOICE#-3355393,BUTTON_OBLIGATORY#-13312,PANEL_MESSAGE_TITLE#-4473925,PANEL_GRID_BORDER#-16763905,BUTTON_MESSAGE_NO#-16711936,BUTTON_NEXT#-8750470,BUTTON_PAGINATOR_NEXT#-13312,BUTTON_TITLE_TREASURE#-1709808,BUTTON_MESSAGE_LINK_2#-4144960,BUTTON_MESSAGE_LINK_1#-4144960,BUTTON_MESSAGE#-4144960,BUTTON_SECOND_LINK_ADD#-13904169,BUTTON_TREASURE#-2849522,BUTTON_TITLE_TREASURE_EXIT#-2291961,BUTTON_FILTER#-2849522,BUTTON_AMOUNT_OR_NUMBER#-1,BUTTON_MESSAGE_YES#-65536,PANEL_BACKGROUND#-8610859,BUTTON_TITLE_TREASURE_BALANCE_FORECAST#-16325404";
        String[] colors = colorsString.split(",");
        for (String color : colors) {
            String[] detail = color.split("#");
            // For the pair BUTTON_SAVE#-8750470 this logs put(LafConstant.BUTTON_SAVE, new
            // Color(-8750470)); at INFO level.
            LOG.log(Level.INFO, "put(LafConstant." + detail[0] + ", new Color(" + detail[1] + "));");
        }
    }
}
