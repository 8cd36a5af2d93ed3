/*
 * Runs the core client against an embedded server on a temporary user home. The class setup
 * replaces user.home, fixes the English locale, loads the configuration, starts the embedded
 * server and installs TestFactory before the client is initialized. Tests reach the panels through
 * PanelCoreFactory.getInstance() and touch Swing components only inside onEdt, while waitFor polls
 * for results that show up later. The factory, the signed-in info and user.home are shared by
 * every test, so each test that signs in logs out in a finally block or at its end, and the backup
 * test puts user.home back.
 */
package com.galmelia.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.model.ModelCurrencyType;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.MainPanelCoreMenu;
import com.galmelia.core.client.panelutil.MenuBarCore;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.panelutil.PanelCoreCopyPaste;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.panelutil.PanelCorePeriod;
import com.galmelia.core.client.panelutil.PopupCoreFastMenu;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleCore;
import com.galmelia.core.client.user.PanelCoreSimpleUser;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.entity.user.User;
import com.galmelia.home.SrmiInitializer;
import com.galmelia.home.SrmiListenerImpl;
import com.dorlavia.srmi.EmbeddedSrmiClient;
import com.dorlavia.srmi.SrmiInvoker;
import com.dorlavia.util.Config;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The core client against the embedded server on a temporary user home (run under Xvfb).
 */
public class CoreClientTest {

    @BeforeClass
    public static void startEmbeddedServer() throws Exception {
        // user.home is replaced first, because ToolsClient builds its data folders and restore
        // file from this property on every call, so nothing is written under the real home.
        System.setProperty("user.home", Files.createTempDirectory("galmelia-home").toString());
        // DecimalFormatSymbols.getInstance() and the bundles follow the default locale, so the
        // expected texts such as "1,234.50" rely on English grouping and decimal signs.
        Locale.setDefault(Locale.ENGLISH);
        // ToolsClient reads galmelia.home.dir and galmelia.server.dir from this default
        // configuration.
        Config.getDefaultInstance().registerConfigFile("/galmelia.properties");
        Config.getDefaultInstance().registerConfigFile("/galmelia-embedded.properties");
        SrmiInvoker.getInstance().addListener(new SrmiListenerImpl());
        new SrmiInitializer().init();
        // Creating the factory before initialize sets its class and method names, and every later
        // PanelCoreFactory.getInstance() in these tests is used as this TestFactory.
        TestFactory.getInstance();
        new CoreInitializer().initialize(new EmbeddedSrmiClient());
    }

    /**
     * A wrong password leaves no current info and keeps the authenticator shown; the right one
     * signs the manager in and shows the manager menu; logout clears the info.
     */
    @Test
    public void authenticatorSignsInTheManagerAndRefusesAWrongPassword() throws Exception {
        final PanelCoreAuthenticator authenticator = onEdt(new Callable<PanelCoreAuthenticator>() {

            @Override
            public PanelCoreAuthenticator call() {
                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelAuthenticator);
                PanelCoreAuthenticator authenticator = PanelCoreFactory.getInstance().getPanelAuthenticator();
                authenticator.getjTextFieldLogin().setText("manager");
                authenticator.getjPasswordField().setText("wrong1");
                authenticator.getjButtonConnection().doClick();
                return authenticator;
            }
        });
        // Returns null while the label is empty, so waitFor keeps polling until the refusal is
        // shown, for at most 300 tries of 100 ms (30 s).
        String refused = waitFor(new Callable<String>() {

            @Override
            public String call() {
                return authenticator.getjLabelError().getText().isEmpty() ? null : authenticator.getjLabelError().getText();
            }
        });
        assertEquals(MessageFactory.getMessageService().getBundleError("error.login.password"), refused);
        assertFalse(refused.isEmpty());
        assertNull(InfoUserServiceFactory.getInfoUserService().getCurrentInfo());
        assertSame(authenticator, PanelCoreFactory.getInstance().getPanel().getCurrentPanel());

        onEdt(new Callable<Object>() {

            @Override
            public Object call() {
                // Same panel and login as before, so only the password changes between the two
                // clicks.
                authenticator.getjPasswordField().setText("CHANGE_ME");
                authenticator.getjButtonConnection().doClick();
                return null;
            }
        });
        Info info = waitFor(new Callable<Info>() {

            @Override
            public Info call() {
                return InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
            }
        });
        assertEquals("manager", info.getUser().getLogin());
        // Returns "" as a non-null marker, because waitFor stops only on a non-null value.
        waitFor(new Callable<Object>() {

            @Override
            public Object call() {
                return PanelCoreFactory.getInstance().getPanel().getCurrentPanel() == PanelCoreFactory.getInstance().getPanelManagerMenu() ? "" : null;
            }
        });
        onEdt(new Callable<Object>() {

            @Override
            public Object call() {
                PanelCoreFactory.getInstance().getPanelAuthenticator().logout();
                return null;
            }
        });
        assertNull(InfoUserServiceFactory.getInfoUserService().getCurrentInfo());
    }

    @Test
    public void identificationSavesTheLanguageAndTheCurrencyOfTheSignedInUser() throws Exception {
        // an account made by the manager, then its administrator signed in
        PanelCoreFactory.getInstance().getPanelAuthenticator().authenticate("manager", "CHANGE_ME");
        // An activated account for two users with its client and a user with the USER and ADMIN
        // roles; it is added while the manager is signed in.
        Account account = new Account();
        account.setReference("j2");
        account.setActivated(true);
        account.setMaxUser(2);
        account.setClient(new Client());
        User user = new User();
        user.setLogin("j2@example.com");
        user.setPassword("secret1");
        user.setRePassword("secret1");
        user.addRole(Role.USER);
        user.addRole(Role.ADMIN);
        Result result = AccountFactory.getAccountService().add(account, user);
        // An empty list of message keys means the service accepted the account; on failure the
        // keys are printed as the assertion message.
        assertTrue(result.getMessageKeys().toString(), result.getMessageKeys().isEmpty());
        onEdt(new Callable<Object>() {

            @Override
            public Object call() {
                // Signs in through the fields of the panel, as a user would, rather than with
                // authenticate.
                PanelCoreFactory.getInstance().getPanelAuthenticator().getjTextFieldLogin().setText("j2@example.com");
                PanelCoreFactory.getInstance().getPanelAuthenticator().getjPasswordField().setText("secret1");
                PanelCoreFactory.getInstance().getPanelAuthenticator().signIn();
                return null;
            }
        });
        waitFor(new Callable<Info>() {

            @Override
            public Info call() {
                return InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
            }
        });
        // The finally block sets English back and logs out even when an assertion fails; otherwise
        // the formatting test would see French symbols and the dollar of this user.
        try {
            // French and the dollar chosen in the identification screen and saved
            onEdt(new Callable<Object>() {

                @Override
                public Object call() {
                    PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreSimpleUser);
                    PanelCoreSimpleUser panel = PanelCoreFactory.getInstance().getPanelCoreSimpleUser();
                    // A new user starts with the euro selected in the currency combo.
                    assertEquals(ModelCurrencyType.getInstance().getString(CurrencyType.EURO), panel.getCurrency().getjComboBox().getSelectedItem());
                    // The index comes from the order of getLocales, where French is 0.
                    panel.getLanguage().getjComboBox().setSelectedIndex(Arrays.asList(PanelCoreFactory.getInstance().getLocales()).indexOf(Locale.FRENCH));
                    panel.getCurrency().getjComboBox().setSelectedItem(ModelCurrencyType.getInstance().getString(CurrencyType.DOLLAR));
                    panel.persistEntity();
                    return null;
                }
            });
            // Polls until the saved currency reaches the current info; its locale is only read
            // once this condition holds.
            Info info = waitFor(new Callable<Info>() {

                @Override
                public Info call() {
                    Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
                    return info.getUser().getCurrencyType() == CurrencyType.DOLLAR ? info : null;
                }
            });
            assertEquals("fr", info.getUser().getLocale());
            // Saving the language also changes the default locale of the program.
            assertEquals(Locale.FRENCH, Locale.getDefault());
            // formatDoubleAmount takes the symbol from the currency of the current info, so it now
            // follows the saved dollar.
            assertTrue(ToolsClient.getInstance().formatDoubleAmount(2.5).endsWith("$"));
            User saved = UserFactory.getUserService().get();
            assertEquals("fr", saved.getLocale());
            assertEquals(CurrencyType.DOLLAR, saved.getCurrencyType());
            assertSame(PanelCoreFactory.getInstance().getPanelCoreSimpleUser(), PanelCoreFactory.getInstance().getPanel().getCurrentPanel());
        } finally {
            onEdt(new Callable<Object>() {

                @Override
                public Object call() {
                    PanelCoreFactory.getInstance().setLocale(Locale.ENGLISH);
                    PanelCoreFactory.getInstance().getPanelAuthenticator().logout();
                    return null;
                }
            });
        }
    }

    /**
     * With no current info the amounts are expected with the euro symbol.
     */
    @Test
    public void toolsClientFormatsDatesAndAmountsInTheCurrencyOfTheUser() {
        InfoUserServiceFactory.getInfoUserService().setCurrentInfo(null);
        ToolsClient toolsClient = ToolsClient.getInstance();
        // GregorianCalendar months count from 0, so month 0 prints as 01 in dd/MM/yyyy.
        assertEquals("05/01/2026", toolsClient.formatDate(new GregorianCalendar(2026, 0, 5).getTime()));
        assertEquals("", toolsClient.formatDate(null));
        assertEquals("1,234.50 \u20ac", toolsClient.formatDoubleAmount(1234.5));
        // Two decimals drop the last digit: -0.254 prints as -0.25 and keeps its sign.
        assertEquals("-0.25 \u20ac", toolsClient.formatDoubleAmount(-0.254));
        assertEquals("", toolsClient.formatDoubleAmount(null));
        // The pattern #0.## writes no trailing zeros, so 19.6 stays "19.6".
        assertEquals("19.6 %", toolsClient.formatPourcent(19.6));
        // %05d pads 1000 with one leading zero to five digits.
        assertEquals("01000", toolsClient.formatPostalCode(1000));
    }

    @Test
    public void backupIsRestoredByRestoreBackup() throws Exception {
        // Kept to be put back in finally, since the other tests and ToolsClient read this
        // property.
        String userHome = System.getProperty("user.home");
        File home = Files.createTempDirectory("galmelia-backup").toFile();
        System.setProperty("user.home", home.getPath());
        try {
            // One file in each data folder, so the backup must hold both the home folder and the
            // server folder.
            File settings = write(new File(home, Config.getDefaultInstance().get("galmelia.home.dir") + "/user.properties"), "activated=true");
            File database = write(new File(home, Config.getDefaultInstance().get("galmelia.server.dir") + "/galmelia.h2.db"), "data-1");
            File backup = new File(home, "backup.galmelia");
            // The zip entries are named from user.home, for example the server folder name
            // followed by /galmelia.h2.db.
            ToolsClient.getInstance().saveAs(backup);

            // Three changes after the backup: a modified file, an added file and a deleted file;
            // the restore must undo all of them.
            write(database, "data-2");
            File added = write(new File(database.getParentFile(), "added.txt"), "added");
            assertTrue(settings.delete());
            // restore only copies the backup to the restore file, so the data stays as it is until
            // restoreBackup runs.
            ToolsClient.getInstance().restore(backup);
            assertEquals("data-2", read(database));
            // Each folder found in the backup is emptied before the unzip, which is why added.txt
            // disappears and the deleted settings come back.
            ToolsClient.getInstance().restoreBackup();
            assertEquals("data-1", read(database));
            assertEquals("activated=true", read(settings));
            assertFalse(added.exists());

            // restoreBackup deletes the restore file after use, so a second call without restore
            // finds no file and leaves data-3 in place.
            write(database, "data-3");
            ToolsClient.getInstance().restoreBackup();
            assertEquals("data-3", read(database));
            try {
                // Opening the settings file as a ZipFile throws an IOException before anything is
                // copied, so no restore file is left for restoreBackup.
                ToolsClient.getInstance().restore(settings);
                fail("a file that is not a backup is refused");
            } catch (IOException ex) {
                ToolsClient.getInstance().restoreBackup();
                assertEquals("data-3", read(database));
            }
        } finally {
            System.setProperty("user.home", userHome);
        }
    }

    /**
     * Creates the missing parent folders first, since the data folders do not exist yet in the new
     * temporary home.
     */
    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * invokeAndWait runs the callable on the event thread and blocks until it ends; the
     * one-element array carries the result out of the anonymous Runnable.
     */
    private static <T> T onEdt(final Callable<T> callable) throws Exception {
        final Object[] result = new Object[1];
        EventQueue.invokeAndWait(new Runnable() {

            @Override
            public void run() {
                try {
                    // A checked exception is wrapped, and an AssertionError thrown inside the
                    // callable passes through as it is; invokeAndWait reports both as an
                    // InvocationTargetException that fails the test.
                    result[0] = callable.call();
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /**
     * Calls the condition on the event thread until it returns non-null, up to 300 tries 100 ms
     * apart, then fails with a timeout.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            T value = onEdt(condition);
            if (value != null) {
                return value;
            }
            // Sleeps on the test thread, not on the event thread, so the event thread stays free
            // to run the queued work between polls.
            Thread.sleep(100);
        }
        throw new AssertionError("timeout");
    }

    /**
     * The smallest program on the core client: its own style, message panel and menus.
     */
    public static class TestFactory extends PanelCoreFactory {

        /**
         * Each panel below is created on first use and then kept, so the tests compare the same
         * instances with assertSame.
         */
        private static TestFactory theTestFactory;
        private PanelCore panel;
        private PanelCoreMessage panelMessage;
        private PanelCoreAuthenticator panelAuthenticator;
        private PanelCoreManagerMenu panelManagerMenu;
        private MenuBarCore menuBarCore;
        /**
         * A style whose methods change no component; getLafKey only returns the name of the
         * constant.
         */
        private final StyleCore style = new StyleCore() {

            public String getLafKey(LafConstant lafConstant) {
                return lafConstant.name();
            }

            public void initLafConstants() {
            }

            public void initJComponent(JComponent jcomponent, LafConstant lafConstant) {
            }

            public void initJMenuItem(JMenuItem jmenuItem) {
            }

            public void initJLabelError(JLabel... jlabels) {
            }

            public void initJLabelMessage(JLabel jlabel) {
            }

            public void initJLabelMessageError(JLabel jlabel) {
            }

            public void initJButtonMenu(JButton... jbuttons) {
            }
        };

        public static TestFactory getInstance() {
            if (theTestFactory == null) {
                // The base factory's class and method names are set before the constructor runs,
                // and only on the first call.
                CLASS_NAME = TestFactory.class.getName();
                METHOD_NAME = "getInstance";
                theTestFactory = new TestFactory();
            }
            return theTestFactory;
        }

        public PanelCore getPanel() {
            if (panel == null) {
                panel = new PanelCore() {

                    // The authenticator and the manager menu are the panels this frame lists for
                    // reload.
                    protected PanelCoreInterfaceEnum[] getPanelReload() {
                        return new PanelCoreInterfaceEnum[] { PanelCoreEnum.PanelAuthenticator, PanelCoreEnum.PanelManagerMenu };
                    }
                };
            }
            return panel;
        }

        public StyleCore getStyle() {
            return style;
        }

        public MenuBarCore getMenuBarCore() {
            if (menuBarCore == null) {
                menuBarCore = new MenuBarCore() {

                    public void init() {
                    }
                };
            }
            return menuBarCore;
        }

        public PanelCoreMessage getPanelMessage() {
            if (panelMessage == null) {
                panelMessage = new PanelCoreMessage() {

                    // The logo and the custom link image are both the contact picture, and the
                    // custom link leads to PanelMenu.
                    public ImageGalmelia getLogo(Info info) {
                        return ImageGalmeliaCoreEnum.CONTACT;
                    }

                    protected String getToolTipCustomLink() {
                        return "";
                    }

                    protected PanelCoreInterfaceEnum getCustomLink() {
                        return PanelCoreEnum.PanelMenu;
                    }

                    protected ImageGalmelia getImageCustomLink() {
                        return ImageGalmeliaCoreEnum.CONTACT;
                    }

                    protected void jButtonTreasuryActionPerformed() {
                    }

                    protected void jButtonSystemStateMouseReleased_(MouseEvent evt, JButton jButton) {
                    }

                    public void setExpired(boolean expired, boolean buy) {
                    }
                };
            }
            return panelMessage;
        }

        public PanelCoreAuthenticator getPanelAuthenticator() {
            if (panelAuthenticator == null) {
                // Built once, so the fields filled in one test are still on the same panel in the
                // next.
                panelAuthenticator = new PanelCoreAuthenticator(false, PanelCoreManagerMenu.class);
            }
            return panelAuthenticator;
        }

        /**
         * The main menu, payment, period, fast menu and copy-paste panels are null here, as are
         * getNone and the empty init methods.
         */
        public MainPanelCoreMenu getPanelMenu() {
            return null;
        }

        public PanelCoreManagerMenu getPanelManagerMenu() {
            if (panelManagerMenu == null) {
                panelManagerMenu = new PanelCoreManagerMenu() {

                    public void init() {
                    }

                    public void reset() {
                    }
                };
            }
            return panelManagerMenu;
        }

        public PanelCorePayment getPanelCorePayment() {
            return null;
        }

        public PanelCorePeriod getPanelCorePeriod(PanelCoreInterfaceEnum panel) {
            return null;
        }

        public PopupCoreFastMenu getPopupFastMenu() {
            return null;
        }

        public PanelCoreCopyPaste getPanelCoreCopyPaste(JTextComponent jTextComponent) {
            return null;
        }

        public PanelCoreInterfaceEnum getNone() {
            return null;
        }

        public Locale getDefaultLocale() {
            return Locale.ENGLISH;
        }

        /**
         * French comes first; the language test finds it by its index in this array.
         */
        public Locale[] getLocales() {
            return new Locale[] { Locale.FRENCH, Locale.ENGLISH };
        }

        public void initProfile() {
        }

        public void resetGalmeliaPanels() {
        }

        public boolean blinkSeeData() {
            return false;
        }

        public boolean activationMenuItem() {
            return false;
        }
    }
}
