package com.galmelia.core.client.style;

import java.awt.Color;
import java.awt.Dimension;

/**
 * Colors and sizes shared by the screens.
 */
public class StyleConstants {

    /** background of the fields */
    public static Color color1 = Color.WHITE;
    /** text of the fields and labels */
    public static Color color2 = new Color(0x1F, 0x2F, 0x4F);
    /** error text */
    public static Color color3 = new Color(0xCC, 0x00, 0x00);
    /** background of the radio buttons */
    public static Color color5 = new Color(0xD6, 0xE0, 0xF2);
    /** background of the menu items */
    public static Color color6 = new Color(0xE8, 0xEE, 0xF8);
    public static Color defaultForegroundColor = Color.BLACK;

    public static int heightChoice = 30;
    public static int widthButtonAmountNcsAnalyse = 160;
    public static int heightButtonAmountNcsAnalyse = 30;

    /** size of the picture of a choice title button */
    public static Dimension imageButtonChoice = new Dimension(20, 20);
    /** size of the picture of a filter title button */
    public static Dimension imageButtonFilter = new Dimension(16, 16);
    /** size of the picture of a button in a table cell */
    public static Dimension imageJPtable = new Dimension(16, 16);
    public static Dimension imageButtonMenu = new Dimension(48, 48);
    public static Dimension imageButtonMessage = new Dimension(32, 32);

    public static Dimension buttonTitleMenu = new Dimension(220, 70);
    public static Dimension buttonAmount = new Dimension(180, 30);
    public static Dimension buttonTreasury1 = new Dimension(300, 30);
    public static Dimension buttonTreasury2 = new Dimension(150, 30);
    public static Dimension buttonChoiceReset = new Dimension(30, 30);
}
