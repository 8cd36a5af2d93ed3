/*
 * Holds the client's panels and the rules for reaching them: getInstance finds the program's own
 * factory by reflection, through the class and static method named in CLASS_NAME and METHOD_NAME.
 * Subclasses supply the frame-level pieces such as the style, menu bar and message panel, while
 * the core panels are built on first request and then reused. getPanelNoReset maps a PanelCoreEnum
 * value to its panel, getPanelReset also resets it, and isEnabledWhenExpired checks a value
 * against the panels allowed on an expired account. setLocale and initComponent make new panels
 * take the current default language.
 */
package com.galmelia.core.client;

import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.account.follow.list.PanelCoreFollowAccount;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.authentificator.PanelCoreRegistration;
import com.galmelia.core.client.panelutil.MainPanelCoreMenu;
import com.galmelia.core.client.panelutil.MenuBarCore;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.panelutil.PanelCoreCopyPaste;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.panelutil.PanelCoreNews;
import com.galmelia.core.client.panelutil.PanelCorePeriod;
import com.galmelia.core.client.panelutil.PopupCoreFastMenu;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.payment.follow.list.PanelCoreManagerFollowPayment;
import com.galmelia.core.client.payment.follow.list.PanelCoreManagerFollowPaymentType;
import com.galmelia.core.client.style.StyleCore;
import com.galmelia.core.client.user.PanelCoreSimpleUser;
import com.galmelia.core.client.user.follow.list.PanelCoreFollowUser;
import com.galmelia.core.client.user.follow.list.PanelCoreManagerFollowUser;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * The panels of the program and the navigation between them. Each program extends it and names its
 * own getInstance in CLASS_NAME and METHOD_NAME, through which getInstance gives the factory of the
 * program.
 */
public abstract class PanelCoreFactory {

    private static final Logger LOG = Logger.getLogger(PanelCoreFactory.class.getName());

    /** class of the factory of the program */
    protected static String CLASS_NAME;
    /** static method of CLASS_NAME giving the factory of the program */
    protected static String METHOD_NAME;

    /**
     * Null until setFrameCoreSwing is called; JnlpSingleInstance reads it to bring the window to
     * the front.
     */
    private FrameCoreSwing theFrameCoreSwing;
    /**
     * These panels are created by their getters on first use and then kept; they are private, so
     * only this class sets them.
     */
    private PanelCoreRegistration thePanelCoreRegistration;
    private PanelCoreNews thePanelCoreNews;
    private PanelCoreSimpleUser thePanelCoreSimpleUser;
    private PanelCoreFollowUser thePanelCoreFollowUser;
    private PanelCoreManagerFollowUser thePanelCoreManagerFollowUser;
    private PanelCoreFollowAccount thePanelCoreFollowAccount;
    private PanelCoreManagerFollowPayment thePanelCoreManagerFollowPayment;
    private PanelCoreManagerFollowPaymentType thePanelCoreManagerFollowPaymentType;

    /**
     * @return the factory of the program, null before the program named it
     */
    public static PanelCoreFactory getInstance() {
        // Either name still null means the program has not registered its factory, so null is
        // returned without trying reflection.
        if (CLASS_NAME == null || METHOD_NAME == null) {
            return null;
        }
        try {
            // The lookup runs on every call with nothing cached: the named class is loaded, its
            // public no-argument method found and invoked with a null target, so the method must
            // be static and return a PanelCoreFactory.
            Method method = Class.forName(CLASS_NAME).getMethod(METHOD_NAME);
            return (PanelCoreFactory) method.invoke(null);
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, CLASS_NAME + "." + METHOD_NAME, ex);
            return null;
        }
    }

    public FrameCoreSwing getFrameCoreSwing() {
        return theFrameCoreSwing;
    }

    public void setFrameCoreSwing(FrameCoreSwing frameCoreSwing) {
        this.theFrameCoreSwing = frameCoreSwing;
    }

    /**
     * @return the panel holding the current panel of the frame
     */
    public abstract PanelCore getPanel();

    /**
     * FrameCoreSwing.prepare takes the window icon from this style.
     */
    public abstract StyleCore getStyle();

    public abstract MenuBarCore getMenuBarCore();

    public abstract PanelCoreMessage getPanelMessage();

    public abstract PanelCoreAuthenticator getPanelAuthenticator();

    public PanelCoreRegistration getPanelCoreRegistration() {
        // The first call builds the panel and gives it the current default locale; later calls
        // return that same object, so a later locale change does not reach it through
        // initComponent.
        if (thePanelCoreRegistration == null) {
            thePanelCoreRegistration = new PanelCoreRegistration();
            initComponent(thePanelCoreRegistration);
        }
        return thePanelCoreRegistration;
    }

    public PanelCoreNews getPanelCoreNews() {
        if (thePanelCoreNews == null) {
            thePanelCoreNews = new PanelCoreNews();
            initComponent(thePanelCoreNews);
        }
        return thePanelCoreNews;
    }

    public PanelCoreSimpleUser getPanelCoreSimpleUser() {
        if (thePanelCoreSimpleUser == null) {
            thePanelCoreSimpleUser = new PanelCoreSimpleUser();
            initComponent(thePanelCoreSimpleUser);
        }
        return thePanelCoreSimpleUser;
    }

    public PanelCoreFollowUser getPanelCoreFollowUser() {
        if (thePanelCoreFollowUser == null) {
            thePanelCoreFollowUser = new PanelCoreFollowUser();
            initComponent(thePanelCoreFollowUser);
        }
        return thePanelCoreFollowUser;
    }

    public PanelCoreManagerFollowUser getPanelCoreManagerFollowUser() {
        if (thePanelCoreManagerFollowUser == null) {
            thePanelCoreManagerFollowUser = new PanelCoreManagerFollowUser();
            initComponent(thePanelCoreManagerFollowUser);
        }
        return thePanelCoreManagerFollowUser;
    }

    public PanelCoreFollowAccount getPanelCoreFollowAccount() {
        if (thePanelCoreFollowAccount == null) {
            thePanelCoreFollowAccount = new PanelCoreFollowAccount();
            initComponent(thePanelCoreFollowAccount);
        }
        return thePanelCoreFollowAccount;
    }

    public PanelCoreManagerFollowPayment getPanelCoreManagerFollowPayment() {
        if (thePanelCoreManagerFollowPayment == null) {
            thePanelCoreManagerFollowPayment = new PanelCoreManagerFollowPayment();
            initComponent(thePanelCoreManagerFollowPayment);
        }
        return thePanelCoreManagerFollowPayment;
    }

    public PanelCoreManagerFollowPaymentType getPanelCoreManagerFollowPaymentType() {
        if (thePanelCoreManagerFollowPaymentType == null) {
            thePanelCoreManagerFollowPaymentType = new PanelCoreManagerFollowPaymentType();
            initComponent(thePanelCoreManagerFollowPaymentType);
        }
        return thePanelCoreManagerFollowPaymentType;
    }

    public abstract MainPanelCoreMenu getPanelMenu();

    public abstract PanelCoreManagerMenu getPanelManagerMenu();

    public abstract PanelCorePayment getPanelCorePayment();

    public abstract PanelCorePeriod getPanelCorePeriod(PanelCoreInterfaceEnum panel);

    public abstract PopupCoreFastMenu getPopupFastMenu();

    public abstract PanelCoreCopyPaste getPanelCoreCopyPaste(JTextComponent jTextComponent);

    /**
     * @return the panel, as it was left
     */
    public AbstractPanel getPanelNoReset(PanelCoreInterfaceEnum p) {
        // Only PanelCoreEnum values are handled; FrameCoreSwing and any value of another
        // PanelCoreInterfaceEnum type get null.
        if (p instanceof PanelCoreEnum) {
            switch ((PanelCoreEnum) p) {
                case PanelAuthenticator:
                    return getPanelAuthenticator();
                case PanelCoreRegistration:
                    return getPanelCoreRegistration();
                case PanelMenu:
                    // The cast requires the subclass's menu panel to be an AbstractPanel,
                    // otherwise a ClassCastException is thrown here.
                    return (AbstractPanel) getPanelMenu();
                case PanelManagerMenu:
                    return getPanelManagerMenu();
                case PanelCorePayment:
                // Three values share one panel: PanelCorePayment, PanelCoreExternPaypal and
                // PanelCoreInfoMessageOptions all return getPanelCorePayment.
                case PanelCoreExternPaypal:
                case PanelCoreInfoMessageOptions:
                    return getPanelCorePayment();
                case PanelCoreSimpleUser:
                    return getPanelCoreSimpleUser();
                case PanelCoreFollowUser:
                    return getPanelCoreFollowUser();
                case PanelCoreManagerFollowUser:
                    return getPanelCoreManagerFollowUser();
                case PanelCoreFollowAccount:
                    return getPanelCoreFollowAccount();
                case PanelCoreManagerFollowPayment:
                    return getPanelCoreManagerFollowPayment();
                case PanelCoreManagerFollowPaymentType:
                    return getPanelCoreManagerFollowPaymentType();
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * @return the panel, reset
     */
    public AbstractPanel getPanelReset(PanelCoreInterfaceEnum p) {
        AbstractPanel panel = getPanelNoReset(p);
        // reset runs on every call for a non-null panel, cached or not; a null from
        // getPanelNoReset is passed on unchanged.
        if (panel != null) {
            panel.reset();
        }
        return panel;
    }

    /**
     * @return the panels that can be opened when the account is expired (the identification: the
     *         language and the currency can be changed)
     */
    protected PanelCoreInterfaceEnum[] getEnabledPanelCoreEnum() {
        // A new array is built on each call, and subclasses can override this to widen or narrow
        // the list.
        return new PanelCoreInterfaceEnum[] { PanelCoreEnum.PanelAuthenticator, PanelCoreEnum.PanelCoreRegistration,
                PanelCoreEnum.PanelMenu, PanelCoreEnum.PanelCorePayment, PanelCoreEnum.PanelCoreExternPaypal,
                PanelCoreEnum.PanelCoreInfoMessageOptions, PanelCoreEnum.PanelCoreSimpleUser };
    }

    public boolean isEnabledWhenExpired(PanelCoreInterfaceEnum panel) {
        // Matching uses equals on the list, so PanelCoreSimpleUser gives true, PanelCoreFollowUser
        // gives false, and null gives false.
        return Arrays.asList(getEnabledPanelCoreEnum()).contains(panel);
    }

    /**
     * @return the value meaning no panel
     */
    public abstract PanelCoreInterfaceEnum getNone();

    /**
     * Reads the profile of the signed-in user.
     */
    public abstract void initProfile();

    /**
     * Makes the panels again (after a sign-in, a sign-out or a change of language).
     */
    public abstract void resetGalmeliaPanels();

    /**
     * @return the language of the program for a user who has not chosen one
     */
    public abstract Locale getDefaultLocale();

    /**
     * @return the languages the user can choose
     */
    public abstract Locale[] getLocales();

    public void setLocale(Locale locale) {
        // Both the JVM default and Swing's default for new components change; panels already built
        // keep the locale they were given.
        Locale.setDefault(locale);
        JComponent.setDefaultLocale(locale);
    }

    public abstract boolean blinkSeeData();

    /**
     * @return true when the menu bar is shown
     */
    public abstract boolean activationMenuItem();

    /**
     * Gives the component the language of the program.
     */
    protected void initComponent(JComponent component) {
        // Reads Locale.getDefault at creation, which is why setLocale must run before a panel's
        // first request for it to get the new language.
        component.setLocale(Locale.getDefault());
    }
}
