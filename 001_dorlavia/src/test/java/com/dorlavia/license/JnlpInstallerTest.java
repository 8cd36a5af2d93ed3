package com.dorlavia.license;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jnlp.BasicService;
import javax.jnlp.ExtensionInstallerService;
import javax.jnlp.FileContents;
import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;
import javax.jnlp.ServiceManagerStub;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JNLP extension installer with its licence window. The JNLP client's services (codebase, persistence,
 * installer) are played by the test; the codebase is an HTTP server on 127.0.0.1.
 */
public class JnlpInstallerTest {

    /** What the JNLP client was told, and the muffins it keeps. */
    static final List<String> installer = Collections.synchronizedList(new ArrayList<String>());
    static final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    static final Map<URL, byte[]> muffins = Collections.synchronizedMap(new HashMap<URL, byte[]>());
    static URL codeBase;

    private static Object service(Class<?> type, java.lang.reflect.InvocationHandler handler) {
        return Proxy.newProxyInstance(JnlpInstallerTest.class.getClassLoader(), new Class<?>[] { type }, handler);
    }

    private static FileContents contents(final URL url) {
        return (FileContents) service(FileContents.class, (proxy, method, args) -> {
            if (method.getName().equals("getInputStream")) {
                return new ByteArrayInputStream(muffins.get(url));
            }
            if (method.getName().equals("getOutputStream")) {
                return new ByteArrayOutputStream() {
                    @Override
                    public void close() {
                        muffins.put(url, toByteArray());
                    }
                };
            }
            throw new UnsupportedOperationException(method.getName());
        });
    }

    @BeforeClass
    public static void jnlpClient() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();
        codeBase = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/app/");

        final BasicService basic = (BasicService) service(BasicService.class, (proxy, method, args) -> codeBase);
        final PersistenceService persistence = (PersistenceService) service(PersistenceService.class, (proxy, method, args) -> {
            URL url = (URL) args[0];
            switch (method.getName()) {
            case "get":
                if (!muffins.containsKey(url)) {
                    throw new FileNotFoundException(url.toString());
                }
                return contents(url);
            case "create":
                muffins.put(url, new byte[0]);
                return args[1];
            default:
                return null;
            }
        });
        final ExtensionInstallerService install = (ExtensionInstallerService) service(ExtensionInstallerService.class,
                (proxy, method, args) -> installer.add(method.getName()) ? null : null);
        ServiceManager.setServiceManagerStub(new ServiceManagerStub() {
            @Override
            public Object lookup(String name) {
                return name.equals("javax.jnlp.BasicService") ? basic
                        : name.equals("javax.jnlp.PersistenceService") ? persistence : install;
            }

            @Override
            public String[] getServiceNames() {
                return new String[0];
            }
        });

        // the application's licence and installer settings, written into the test classes folder
        File root = new File(JnlpInstallerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Files.write(new File(root, "license.txt").toPath(), "LICENCE TEXT".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "installer.properties").toPath(),
                "license.version=2.0\nurl.activated=true\nurl.succeeded=accepted.html\nurl.failed=refused.html\n".getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the installer, answers its licence window with the button at index (0 accept, 1 refuse, -1 no window expected). */
    private static void install(int button) throws Exception {
        installer.clear();
        requested.clear();
        Thread thread = new Thread(() -> JnlpInstaller.install(new String[] { "install" }, "galmelia", null, null));
        thread.start();
        if (button >= 0) {
            click(window(JDialog.class), button);
        }
        thread.join(10000);
        assertFalse(thread.isAlive());
    }

    static Window window(Class<? extends Window> type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && !find(window, JTextArea.class).isEmpty()) {
                    // let the events of its showing run first: JOptionPane resets its value when shown, and
                    // the show posts that event a moment after the window is showing
                    Thread.sleep(300);
                    SwingUtilities.invokeAndWait(() -> { });
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no licence window");
    }

    static <T extends Component> List<T> find(Component component, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    static void click(Window window, int button) throws Exception {
        assertEquals("LICENCE TEXT", find(window, JTextArea.class).get(0).getText().trim());
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        for (AbstractButton candidate : find(window, AbstractButton.class)) {
            if (candidate.getText() != null && !candidate.getText().isEmpty()) { // not the scroll bars' arrows
                buttons.add(candidate);
            }
        }
        final AbstractButton target = buttons.get(button);
        SwingUtilities.invokeAndWait(() -> target.doClick());
    }

    private static String installedVersion() throws Exception {
        Properties properties = new Properties();
        properties.load(new ByteArrayInputStream(muffins.get(new URL(codeBase, "galmelia-installer.properties"))));
        return properties.getProperty("license.version");
    }

    @Test
    public void licenceAcceptedThenInstalled() throws Exception {
        muffins.clear();
        install(0);
        assertEquals("2.0", installedVersion());
        assertEquals(List.of("hideProgressBar", "installSucceeded"), installer);
        assertEquals(List.of("/app/accepted.html"), requested);
    }

    @Test
    public void licenceRules() throws Exception {
        // refused: the installation fails and nothing is kept
        muffins.clear();
        install(1);
        assertNull(installedVersion());
        assertEquals(List.of("hideProgressBar", "installFailed"), installer);
        assertEquals(List.of("/app/refused.html"), requested);

        // a licence version already accepted is not asked again
        muffins.put(new URL(codeBase, "galmelia-installer.properties"), "license.version=2.0\n".getBytes(StandardCharsets.ISO_8859_1));
        install(-1);
        assertEquals(List.of("installSucceeded"), installer);

        // uninstall deletes the given folder
        File folder = Files.createTempDirectory("galmelia").toFile();
        new File(folder, "data").mkdirs();
        JnlpInstaller.install(new String[] { "uninstall" }, "galmelia", null, folder.getPath());
        assertFalse(folder.exists());

        // the licence frame answers its listener
        final Boolean[] accepted = new Boolean[1];
        SwingUtilities.invokeAndWait(() -> new LicenseFrame("/license", answer -> accepted[0] = answer));
        click(window(JFrame.class), 0);
        assertEquals(Boolean.TRUE, accepted[0]);
        SwingUtilities.invokeAndWait(() -> new LicenseFrame("/license", answer -> accepted[0] = answer));
        click(window(JFrame.class), 1);
        assertEquals(Boolean.FALSE, accepted[0]);
    }
}
