package com.galmelia.home.client;

import com.galmelia.core.EmbeddedSrmiFactory;
import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.PanelCoreChoice;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountService;
import com.galmelia.core.service.administration.AdministrationService;
import com.galmelia.core.service.redmine.RedmineService;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.expenditure.ExpenditureService;
import com.galmelia.home.service.nature.FollowNatureService;
import com.galmelia.home.service.nature.NatureService;
import com.galmelia.home.service.tier.TierService;
import com.galmelia.stubs.administration.AdministrationServiceStub;
import com.galmelia.stubs.redmine.RedmineServiceStub;
import com.dorlavia.srmi.Authorization;
import com.dorlavia.srmi.EmbeddedSrmiClient;
import com.dorlavia.srmi.SrmiInvokerServlet;
import com.dorlavia.srmi.SrmiServiceFactory;
import com.dorlavia.srmi.reflect.ReflectFactory;
import com.dorlavia.util.Config;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.BeforeClass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The desktop program (EmbeddedLaunchSwing) started once a JVM (surefire: reuseForks=false, a JVM a test class) on
 * a temporary user home, its Galmelia server (AdministrationService, RedmineService) hosted here in
 * Jetty with the stand-ins, and the helpers driving its screens (run under Xvfb: DISPLAY=:99).
 */
public abstract class HomeClientBase {

    public static final String PASSWORD = "secret1";
    /** the user signed in by signIn(): its account is bought (no expiration date) */
    public static final String LOGIN = "paid@galmelia.test";

    /** the user's home of the program, a new folder under target/ */
    protected static final File home;

    static {
        try {
            // createTempDirectory needs an existing parent, hence createDirectories first. Each
            // JVM gets a new folder, so the program always starts on an empty home.
            home = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "home").toFile().getAbsoluteFile();
        } catch (Exception ex) {
            // A static initializer cannot throw a checked exception, and the final field must be
            // assigned or the block must throw.
            throw new IllegalStateException(ex);
        }
        // This must run before the program reads user.home, which is why it sits in the static
        // block run before startProgram.
        System.setProperty("user.home", home.getPath());
        // With the English bundles and formats, the texts the tests compare do not depend on the
        // machine's locale.
        Locale.setDefault(Locale.ENGLISH);
        // the program logs each service call: only the warnings are shown
        Logger.getLogger("").setLevel(Level.WARNING);
    }

    /**
     * These stubs are static, shared by every test class run in the JVM: what one test leaves in
     * them, later ones see.
     */
    protected static final AdministrationServiceStub administration = new AdministrationServiceStub();
    protected static final RedmineServiceStub redmine = new RedmineServiceStub();
    /**
     * serverUrl is null until the server is up and also marks that the program was started.
     */
    private static String serverUrl;

    /**
     * Starts the Galmelia server stand-in and the program, once a JVM.
     */
    @BeforeClass
    public static void startProgram() throws Exception {
        // @BeforeClass runs for each test class. A second class in the same JVM must not start a
        // second server and program.
        if (serverUrl != null) {
            return;
        }
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // Jetty listens on loopback only. No port is set, so a free one is picked and read back
        // after start().
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/galmelia");
        context.addServlet(SrmiInvokerServlet.class, "/srmi/*");
        server.setHandler(context);
        server.start();
        // getLocalPort gives the real port only after start(). The URL must be known before the
        // program loads its settings below.
        serverUrl = "http://127.0.0.1:" + connector.getLocalPort() + "/galmelia/srmi";
        // The stubs are registered under their interface names before the program starts, so its
        // first calls already find them.
        ReflectFactory.getReflectService().addService(administration, AdministrationService.class.getName());
        ReflectFactory.getReflectService().addService(redmine, RedmineService.class.getName());

        onEdt(() -> new EmbeddedLaunchSwing() {

            @Override
            protected void loadConfig() {
                // super comes first so the shipped settings are loaded, then the URL is
                // overwritten. In the other order the URL would be lost.
                super.loadConfig();
                // the shipped settings, the Galmelia server being the one of this test
                config().setProperty("galmelia.server.url", serverUrl);
            }
        });
        // The program goes on starting after its constructor returns. This waits for its SRMI
        // client, then for its start-up workers.
        waitFor(() -> EmbeddedSrmiFactory.getSrmiClient());
        waitIdle();
    }

    /** the settings of the program (where startProgram sets galmelia.server.url) */
    protected static Properties config() {
        try {
            // This reads the private properties field of the default Config, the object itself, so
            // setProperty on it changes the program's settings. A renamed field breaks
            // startProgram.
            Field field = Config.class.getDeclaredField("properties");
            field.setAccessible(true);
            return (Properties) field.get(Config.getDefaultInstance());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** waits until the sign-in is done (SwingWorker calls done() from a timer: it may come after the helpers' wait) */
    public static void signedIn() throws Exception {
        // getCurrentInfo stays null until a user is signed in, and waitFor retries for up to 30 s.
        waitFor(() -> InfoUserServiceFactory.getInfoUserService().getCurrentInfo());
        waitIdle();
    }

    /** a proxy of the service, through the program's SRMI client */
    public static <S> S service(Class<S> type) {
        return SrmiFactory.getSrmiServiceFactory().createService(type);
    }

    /** the entity a service call returned, asserting the call had no error */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T added(Result result) {
        // Any message key fails the call, and the keys are put in the assertion message.
        assertTrue(String.valueOf(result.getMessageKeys()), result.getMessageKeys().isEmpty());
        return (T) result.getResult();
    }

    /** a tier added through its service */
    public static Tier tier(String name, PartType partType) throws Exception {
        Tier tier = new Tier();
        tier.setTierName(name);
        tier.setPartType(partType);
        tier.setAddress(new Address());
        return added(service(TierService.class).add(tier));
    }

    /** a nature of the seeded ones */
    public static Nature nature(PartType partType) throws Exception {
        // This takes the first seeded nature of the part type (page of one at index 0). get(0)
        // throws when none is seeded. The entity is then read again by its id.
        Long id = service(FollowNatureService.class).search(new Paginator(0, 1), "", partType, AccessModeType.EMPTY, null, Locale.ENGLISH).get(0).getId();
        return service(NatureService.class).get(id);
    }

    /**
     * An expenditure of today (its amount all taxes included too) of one detail on the nature and one
     * expiry by cheque on the account, settled or to settle, added through its service.
     */
    public static void expenditure(Tier tier, Nature nature, BankAccount account, double amount, ExpenditurePaymentStateType state) throws Exception {
        ExpenditureDetail detail = new ExpenditureDetail();
        detail.setNature(nature);
        detail.setAmount(amount);
        // Quantity 1 makes the total equal the amount. With amount 12.5, the detail total, the
        // expiry and the expenditure are 12.5 each, and the settled amount is 12.5 or 0.
        detail.setQuantity(1d);
        detail.setAmountTotal(amount);
        ExpenditureExpirie expirie = new ExpenditureExpirie();
        expirie.setAmount(amount);
        expirie.setDateExpirie(new Date());
        expirie.setBankAccount(account);
        expirie.setPaymentMode(ExpenditurePaymentModeType.CHECK);
        expirie.setPaymentState(state);
        // The settled amount and date follow the state: the full amount and today when SETTLED, 0
        // and null otherwise.
        expirie.setAmountSettled(state == ExpenditurePaymentStateType.SETTLED ? amount : 0d);
        expirie.setDateSettled(state == ExpenditurePaymentStateType.SETTLED ? new Date() : null);
        Expenditure expenditure = new Expenditure();
        expenditure.setTier(tier);
        expenditure.setDateExpenditure(new Date());
        expenditure.setAmount(amount);
        expenditure.setAmountTTC(amount);
        // Arrays.asList is fixed-size. Copying it into an ArrayList lets the lists take adds and
        // removes.
        expenditure.setExpenditureDetails(new ArrayList<>(Arrays.asList(detail)));
        expenditure.setExpenditureExpiries(new ArrayList<>(Arrays.asList(expirie)));
        added(service(ExpenditureService.class).add(expenditure));
    }

    /**
     * Adds an account (reference = login) with its administrator user, as the seeded manager does,
     * once a login.
     *
     * @param expiration the expiration date of its client, null for a bought account
     */
    public static void createAccount(String login, Date expiration) throws Throwable {
        Account account = new Account();
        account.setReference(login);
        account.setActivated(true);
        account.setMaxUser(3);
        account.setClient(new Client());
        account.getClient().setExpirationDate(expiration);
        User user = new User();
        user.setLogin(login);
        user.setPassword(PASSWORD);
        user.setRePassword(PASSWORD);
        user.addRole(Role.USER);
        user.addRole(Role.ADMIN);
        // The client has its own session as the manager, apart from the user signed in to the
        // program.
        EmbeddedSrmiClient client = new EmbeddedSrmiClient();
        client.authenticate(authorization("manager", "CHANGE_ME"));
        // the proxies are kept by interface, shared: one of this client only, taken back at once
        SrmiServiceFactory factory = new SrmiServiceFactory(client);
        // Removing first makes createService build a proxy on this manager client instead of
        // handing back one cached on the program's client. The finally keeps the program's later
        // proxies off this client.
        factory.removeService(AccountService.class);
        try {
            Result result = ((AccountService) factory.createService(AccountService.class)).add(account, user);
            assertTrue(String.valueOf(result.getMessageKeys()), result.getMessageKeys().isEmpty());
        } finally {
            factory.removeService(AccountService.class);
        }
    }

    private static Authorization authorization(final String login, final String password) {
        return new Authorization() {

            @Override
            public String getLogin() {
                return login;
            }

            @Override
            public String getPassword() {
                return password;
            }
        };
    }

    /**
     * Signs in through the authenticator with LOGIN, its bought account made at the first call.
     */
    public static Info signIn() throws Throwable {
        // accountMade is static, so the account is made once per JVM however many tests sign in.
        if (!accountMade) {
            createAccount(LOGIN, null);
            accountMade = true;
        }
        return signIn(LOGIN, PASSWORD);
    }

    private static boolean accountMade;

    /**
     * Signs out if needed, then signs in through the authenticator.
     *
     * @return the informations of the user signed in, null when refused (the error is shown)
     */
    public static Info signIn(final String login, final String password) throws Exception {
        // Signing out first leaves the authenticator with no current user.
        signOut();
        edt(() -> {
            PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelAuthenticator);
            PanelCoreAuthenticator panel = PanelCoreFactory.getInstance().getPanelAuthenticator();
            panel.getjTextFieldLogin().setText(login);
            panel.getjPasswordField().setText(password);
            panel.getjButtonConnection().doClick();
        });
        // edt() waits for idle, but done() may come later (see signedIn), so null here can also
        // mean not yet signed in.
        return onEdt(() -> InfoUserServiceFactory.getInfoUserService().getCurrentInfo());
    }

    /**
     * Signs out through the authenticator (nothing when no user is signed in).
     */
    public static void signOut() throws Exception {
        onEdt(() -> {
            if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null) {
                PanelCoreFactory.getInstance().getPanelAuthenticator().logout();
            }
            return null;
        });
        waitIdle();
    }

    /**
     * Opens the screen as its menu does, and waits until its searches are done.
     *
     * @return the screen shown
     */
    @SuppressWarnings("unchecked")
    public static <P extends JPanel> P open(final PanelCoreInterfaceEnum panel) throws Exception {
        onEdt(() -> {
            PanelCoreFactory.getInstance().getPanel().addPanel(panel);
            return null;
        });
        waitIdle();
        // The cast is unchecked: a wrong P fails with a ClassCastException where the caller
        // assigns it.
        return (P) current();
    }

    /**
     * @return the screen shown
     */
    public static JPanel current() throws Exception {
        return onEdt(() -> PanelCoreFactory.getInstance().getPanel().getCurrentPanel());
    }

    /**
     * @return the field of the type whose title is the structure text of the key (or the key
     *         itself), in the container (the screen shown when null)
     */
    public static <C extends PanelCoreChoice> C field(Container container, Class<C> type, String key) throws Exception {
        final String title = text(key);
        // The title button's text must equal the title exactly. A null container means the screen
        // shown.
        C field = find(container == null ? current() : container, type, c -> title.equals(c.getjButtonTitle().getText()));
        assertNotNull(type.getSimpleName() + " " + title, field);
        return field;
    }

    public static <C extends PanelCoreChoice> C field(Class<C> type, String key) throws Exception {
        return field(null, type, key);
    }

    /**
     * Clicks the showing button whose text is the structure text of the key (or the key itself)
     * in the screen shown (in the whole window when not found there), then waits until the
     * searches and saves it started are done; returns also when the click opened a modal dialog
     * (then answer it: answer(key), approveFile(file)).
     */
    public static void press(String key) throws Exception {
        final String text = text(key);
        AbstractButton button = onEdt(() -> {
            // Only showing buttons count, so a hidden one with the same text is skipped. The
            // screen shown is searched before the whole frame.
            AbstractButton found = find(PanelCoreFactory.getInstance().getPanel().getCurrentPanel(), AbstractButton.class,
                    b -> text.equals(b.getText()) && b.isShowing());
            return found != null ? found : find(PanelCoreFactory.getInstance().getFrameCoreSwing(), AbstractButton.class,
                    b -> text.equals(b.getText()) && b.isShowing());
        });
        assertNotNull("button " + text, button);
        click(button);
    }

    /**
     * Clicks the button later on the EDT (a modal dialog it opens does not block the test), then
     * waits until the work it started is done.
     */
    public static void click(final AbstractButton button) throws Exception {
        // The click is posted with invokeLater, not done inside onEdt. A modal dialog opened by
        // the click blocks its event until closed, so invokeAndWait would never return and the
        // test could not answer it.
        EventQueue.invokeLater(() -> button.doClick());
        waitIdle();
    }

    /**
     * @return the modal dialog shown (waits for it)
     */
    public static JDialog dialog() throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal()) {
                    return (JDialog) window;
                }
            }
            return null;
        });
    }

    /**
     * Presses the button of the modal dialog shown whose text is the structure text of the key
     * ("yes", "no"), then waits until the dialog is closed and the work it started is done.
     */
    public static void answer(String key) throws Exception {
        final String text = text(key);
        final JDialog dialog = dialog();
        AbstractButton button = onEdt(() -> find(dialog.getContentPane(), AbstractButton.class, b -> text.equals(b.getText())));
        assertNotNull("button " + text, button);
        click(button);
        // waitFor stops only on a value other than null, so "" stands for the dialog being closed.
        waitFor(() -> dialog.isShowing() ? null : "");
        waitIdle();
    }

    /**
     * Chooses the file in the file chooser shown and approves it (Save, Open).
     */
    public static void approveFile(final File file) throws Exception {
        final JDialog dialog = dialog();
        final JFileChooser chooser = onEdt(() -> find(dialog.getContentPane(), JFileChooser.class, c -> true));
        assertNotNull("file chooser", chooser);
        // This is posted later for the same reason as in click: approving may start work or open a
        // dialog that blocks.
        EventQueue.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        waitIdle();
    }

    /**
     * Types the text in the text field of the field (of a form or of a filter) whose title is the
     * structure text of the key, as the keyboard does (its key listeners hear a key released),
     * then waits until the searches it started are done.
     */
    public static void type(String key, final String text) throws Exception {
        final PanelCoreChoice field = field(PanelCoreChoice.class, key);
        edt(() -> {
            JTextComponent textField = find(field, JTextComponent.class, t -> true);
            assertNotNull("text field of " + key, textField);
            textField.setText(text);
            // setText fires no key events, so each listener is called directly with a KEY_RELEASED
            // of an undefined key. This runs on the EDT, and edt() then waits for the searches.
            for (KeyListener listener : textField.getKeyListeners()) {
                listener.keyReleased(new KeyEvent(textField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    /**
     * Chooses the item in the combo box of the field whose title is the structure text of the key,
     * then waits until the searches it started are done.
     *
     * @param item the item as the combo box holds it (the text of a Model* enum: getString(type))
     */
    public static void choose(String key, final Object item) throws Exception {
        final PanelCoreChoice field = field(PanelCoreChoice.class, key);
        edt(() -> {
            JComboBox comboBox = find(field, JComboBox.class, c -> true);
            assertNotNull("combo box of " + key, comboBox);
            // On a combo box that is not editable, an item the list does not hold leaves the
            // selection unchanged.
            comboBox.setSelectedItem(item);
        });
    }

    /**
     * Runs the code on the EDT (setting fields), then waits until the work it started is done.
     */
    public static void edt(final Runnable runnable) throws Exception {
        onEdt(() -> {
            runnable.run();
            return null;
        });
        waitIdle();
    }

    /**
     * @return the table of the screen shown (a follow list or a form with a list)
     */
    public static JTable table() throws Exception {
        JTable table = onEdt(() -> find(PanelCoreFactory.getInstance().getPanel().getCurrentPanel(), JTable.class,
                t -> t.getModel() instanceof AbstractTable));
        assertNotNull("table", table);
        return table;
    }

    /**
     * @return the rows of the table of the screen shown
     */
    public static <E> List<E> rows() throws Exception {
        final JTable table = table();
        return onEdt(() -> {
            @SuppressWarnings("unchecked")
            AbstractTable<E> model = (AbstractTable<E>) table.getModel();
            List<E> rows = new ArrayList<E>();
            for (int i = 0; i < model.getRowCount(); i++) {
                rows.add(model.getValueAt(i));
            }
            return rows;
        });
    }

    /**
     * Ticks the check box of the row (first column) for the delete button of the follow list.
     */
    public static void check(final int row) throws Exception {
        final JTable table = table();
        edt(() -> table.getModel().setValueAt(Boolean.TRUE, row, 0));
    }

    /**
     * Clicks the button of the editor cell of the row whose tool tip is the structure text of the
     * key: "set" opens the entity in its form, "delete" removes it.
     */
    public static void rowButton(final int row, String key) throws Exception {
        final String tip = text(key);
        final JTable table = table();
        AbstractButton button = onEdt(() -> {
            for (int column = 0; column < table.getColumnCount(); column++) {
                // Only the first column whose editor is an AbstractPanelEditorCell and that
                // accepts editing is used. editCellAt creates the editor component the button is
                // searched in.
                if (table.getCellEditor(row, column) instanceof AbstractPanelEditorCell && table.editCellAt(row, column)) {
                    return find((Container) table.getEditorComponent(), AbstractButton.class, b -> tip.equals(b.getToolTipText()));
                }
            }
            return null;
        });
        assertNotNull("button " + tip + " of row " + row, button);
        click(button);
    }

    /**
     * @return the texts of the labels of the message panel of the window (the message shown is one)
     */
    public static List<String> messages() throws Exception {
        return onEdt(() -> {
            List<String> texts = new ArrayList<String>();
            collect(PanelCoreFactory.getInstance().getPanelMessage(), texts);
            return texts;
        });
    }

    private static void collect(Container container, List<String> texts) {
        for (Component component : container.getComponents()) {
            // Labels with null text are skipped. A JLabel is not searched into, though it is a
            // Container.
            if (component instanceof JLabel && ((JLabel) component).getText() != null) {
                texts.add(((JLabel) component).getText());
            } else if (component instanceof Container) {
                collect((Container) component, texts);
            }
        }
    }

    /**
     * @return the structure text of the key, or the key when the bundle has none
     */
    public static String text(String key) {
        String text = MessageFactory.getMessageService().getBundleStructure(key);
        // A missing key gives null, an empty text or a text starting with "!", and the key is then
        // used as it is, so callers may pass literal texts.
        return text == null || text.isEmpty() || text.startsWith("!") ? key : text;
    }

    public interface Match<C> {
        boolean matches(C component);
    }

    /**
     * @return the first component of the type matching, depth first (null when none)
     */
    public static <C> C find(Container container, Class<C> type, Match<? super C> match) {
        if (container == null) {
            return null;
        }
        for (Component component : container.getComponents()) {
            // A component is tested before its children (pre-order), and the container passed in
            // is never matched itself.
            if (type.isInstance(component) && match.matches(type.cast(component))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                C found = find((Container) component, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the callable on the EDT and gives its result.
     */
    public static <T> T onEdt(final Callable<T> callable) throws Exception {
        final Object[] result = new Object[1];
        final Throwable[] error = new Throwable[1];
        // The callable's throwable is caught inside rather than left to invokeAndWait, which would
        // wrap it in an InvocationTargetException. This way assertion errors reach JUnit as they
        // are. invokeAndWait throws an Error when called from the EDT, so no helper may run on it.
        EventQueue.invokeAndWait(() -> {
            try {
                result[0] = callable.call();
            } catch (Throwable th) {
                error[0] = th;
            }
        });
        if (error[0] instanceof Exception) {
            throw (Exception) error[0];
        } else if (error[0] != null) {
            throw (Error) error[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /**
     * Waits (30 s at most) until the condition, called on the EDT, gives a value other than null.
     */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        // 300 tries 100 ms apart make 30 s, plus the time of each call. The condition runs on the
        // EDT, so it may read Swing state directly.
        for (int i = 0; i < 300; i++) {
            T value = onEdt(condition);
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timeout");
    }

    /**
     * Waits (60 s at most) until no SwingWorker works and the EDT has handled its events, three
     * times in a row (what done() starts is waited for too).
     */
    public static void waitIdle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 3; i++) {
            // a SwingWorker hands its done() to the EDT through a Swing timer of 1000/30 ms: a timer
            // started now fires after those of the workers already finished, however late they fire
            CountDownLatch fired = new CountDownLatch(1);
            // 34 ms is just over 1000/30 ≈ 33.3 ms, so this timer fires no sooner than a worker's
            // done() timer started before it.
            Timer timer = new Timer(34, e -> fired.countDown());
            timer.setRepeats(false);
            timer.start();
            fired.await();
            // This empty task runs only after every event queued before it, including what the
            // timers just posted, has been handled.
            EventQueue.invokeAndWait(() -> {
            });
            // quiet counts rounds in a row with no busy worker, and any busy round sets it back to
            // 0. Three quiet rounds of at least 34 ms each are needed, and 600 rounds bound the
            // wait.
            quiet = busyWorker() == null ? quiet + 1 : 0;
        }
        if (quiet < 3) {
            AssertionError error = new AssertionError("SwingWorker still busy");
            // The stack of a SwingWorker thread becomes the error's stack, so the report shows
            // where a worker is stuck. It may be empty.
            error.setStackTrace(busyWorker());
            throw error;
        }
    }

    /**
     * @return the stack of a thread of the SwingWorker pool, null when the pool runs no task and
     *         has none queued
     */
    private static StackTraceElement[] busyWorker() throws Exception {
        // getWorkersExecutorService is a private static method of SwingWorker, reached by
        // reflection. On a JDK with strong encapsulation this needs java.desktop opened to the
        // tests.
        Method method = SwingWorker.class.getDeclaredMethod("getWorkersExecutorService");
        method.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) method.invoke(null);
        if (executor.getActiveCount() == 0 && executor.getQueue().isEmpty()) {
            return null;
        }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // This is the first thread named SwingWorker-, not necessarily the busy one. When none
            // is found the array is empty, never null, so waitIdle still reports busy.
            if (entry.getKey().getName().startsWith("SwingWorker-")) {
                return entry.getValue();
            }
        }
        return new StackTraceElement[0];
    }

    /**
     * Chooses the row of the follow list the title of the field opens in select mode, back in the
     * form when the field shows it.
     */
    public static void pick(String key, int row) throws Exception {
        JPanel form = current();
        click(field(PanelCoreChoiceEntity.class, key).getjButtonTitle());
        selectRow(row);
        // After the selection, the very same form must be the screen shown again.
        assertSame(form, current());
        final JTextField text = field(PanelCoreChoiceEntity.class, key).getjTextField();
        // The field's text fills in after the selection, and the wait lasts until it is not empty.
        waitFor(() -> text.getText().isEmpty() ? null : text);
    }

    /** selects the row of the list shown in select mode (again when the list was searched again meanwhile) */
    public static void selectRow(final int row) throws Exception {
        JPanel list = current();
        // There are at most 3 tries, each only while the list is still shown. A list searched
        // again keeps the screen, so the selection is repeated.
        for (int i = 0; i < 3 && current() == list; i++) {
            final JTable table = table();
            // The table needs more rows than the index: row 2 needs 3 rows.
            waitFor(() -> table.getRowCount() > row ? table : null);
            edt(() -> table.setRowSelectionInterval(row, row));
            press("select");
        }
    }

    /** @return the screen shown, once it is of the type */
    public static <P extends JPanel> P screen(final Class<P> type) throws Exception {
        // The check and the cast happen in the same EDT call, so the screen cannot change between
        // them.
        return waitFor(() -> type.isInstance(shownPanel()) ? type.cast(shownPanel()) : null);
    }

    private static JPanel shownPanel() {
        return PanelCoreFactory.getInstance().getPanel().getCurrentPanel();
    }

    /** @return the rows of the table of the screen shown, once they are n */
    public static <E> List<E> rows(final int n) throws Exception {
        waitFor(() -> {
            JTable table = find(shownPanel(), JTable.class, t -> t.getModel() instanceof AbstractTable);
            // The row count must be exactly n, not at least n.
            return table != null && table.getRowCount() == n ? table : null;
        });
        return rows();
    }

    /** @return the error the field shows, once shown */
    public static String error(final PanelCoreChoice field) throws Exception {
        return waitFor(() -> field.getjLabelError().getText().isEmpty() ? null : field.getjLabelError().getText());
    }

    /** @return the text of the field */
    public static String fieldText(String key) throws Exception {
        final PanelCoreChoice field = field(PanelCoreChoice.class, key);
        return onEdt(() -> find(field, JTextComponent.class, t -> true).getText());
    }

    /**
     * This is the bundle's error text of the key, without waiting, unlike error(field).
     */
    public static String error(String key) {
        return MessageFactory.getMessageService().getBundleError(key);
    }
}
