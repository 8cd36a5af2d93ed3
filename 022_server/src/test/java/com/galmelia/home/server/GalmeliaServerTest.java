/*
 * Starts the web application in embedded Jetty on a free loopback port, with user.home pointed at
 * a fresh temporary folder, and talks to it through one SRMI client shared by all tests. Each test
 * authenticates that client itself before calling services, so no test depends on a login left by
 * another. The tests check role-based access to the category search, and registration with a
 * captcha through the administration service that the server listener installs. They also post a
 * form to the paypal servlet and check that a failing service call writes an issue file under the
 * server's folder.
 */
package com.galmelia.home.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.galmelia.core.service.info.InfoService;
import com.galmelia.core.service.payment.PaymentService;
import com.galmelia.core.service.user.UserService;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.service.category.FollowCategoryService;
import com.galmelia.stubs.paypal.PayPalListenerStub;
import com.dorlavia.captcha.Captcha;
import com.dorlavia.srmi.Authorization;
import com.dorlavia.srmi.HttpSrmiClient;
import com.dorlavia.srmi.SrmiServiceFactory;
import com.dorlavia.util.Config;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The Galmelia server as src/main/webapp/WEB-INF/web.xml starts it, in Jetty 9.4 on
 * 127.0.0.1, with the user's home in a temporary folder.
 */
public class GalmeliaServerTest {

    private static File home;
    private static Server server;
    private static String base;
    private static HttpSrmiClient client;
    private static SrmiServiceFactory<ErrorException> services;

    @BeforeClass
    public static void start() throws Exception {
        home = Files.createTempDirectory("galmelia-server").toFile();
        // Must come before server.start so that anything resolving the home at startup uses the
        // temporary folder.
        System.setProperty("user.home", home.getPath());
        server = new Server();
        // No port is set, so the connector binds a free port, and getLocalPort after start gives
        // the one in use.
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/galmelia");
        // The web application loads classes from the test's classpath first, so the test sees the
        // same static factories as the server. Reading the captcha answers depends on this.
        webApp.setParentLoaderPriority(true);
        server.setHandler(webApp);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/galmelia";
        // PayPalServlet starts at its first request: its post-back goes to this port
        webApp.getServletHandler().getServlet("paypal").setInitParameter("urlPayPalValidation", base + "/paypal-verify");
        client = new HttpSrmiClient(new URI(base + "/srmi"), true, 2, false, 60000);
        services = new SrmiServiceFactory<ErrorException>(client, ErrorException.class, null);
    }

    @AfterClass
    public static void stop() throws Exception {
        // The client is closed before the server stops.
        client.close();
        server.stop();
    }

    private static Authorization login(final String login, final String password) {
        return new Authorization() {
            public String getLogin() {
                return login;
            }

            public String getPassword() {
                return password;
            }
        };
    }

    private static List<?> searchCategories(Object... objects) throws ErrorException {
        // Searches the first page of 20 categories.
        return services.createService(FollowCategoryService.class).search(new Paginator(0, 20), objects);
    }

    private static Object[] allCategories() {
        return new Object[]{"", null, PartType.EMPTY, AccessModeType.EMPTY, Locale.FRENCH};
    }

    @Test
    public void managerCallsAHouseholdServiceAndAnonymousIsRefused() throws Throwable {
        client.authenticate(login("manager", "CHANGE_ME"));
        assertFalse(searchCategories(allCategories()).isEmpty());

        client.authenticate(login("anonymous", "anonymous"));
        assertThrows(ErrorException.class, () -> searchCategories(allCategories()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registrationThroughTheStandInGivesAnExpiredAccountThatCannotPay() throws Throwable {
        client.authenticate(login("anonymous", "anonymous"));
        UserService userService = services.createService(UserService.class);
        // getCaptcha removes the answer from the captcha it returns, so the expected answers are
        // read by reflection from the service's private captchas map.
        Map<Long, String> answers = (Map<Long, String>) field(AdministrationServicefactory.getAdministrationService(), "captchas");

        Captcha captcha = userService.getCaptcha();
        assertTrue(captcha.getImage().length > 0);
        assertNull(captcha.getResult());
        captcha.setResult("wrong");
        Result<?> refused = userService.register(newUser("jean@galmelia.test", "secret1", captcha));
        // The service removes the answer before comparing it, so even a wrong answer uses up the
        // captcha and a new one is fetched.
        assertEquals("error.captcha", refused.getMessageKeys().get(0).getKey());

        captcha = userService.getCaptcha();
        captcha.setResult(answers.get(captcha.getId()));
        // The sign-in below uses the lower-case form of this login, so the test depends on logins
        // matching regardless of case.
        assertTrue(userService.register(newUser("Jean@galmelia.test", "secret1", captcha)).getMessageKeys().isEmpty());

        // signed in, expired: only the services allowed when the account is expired answer
        client.authenticate(login("jean@galmelia.test", "secret1"));
        // A new account expires the day before its registration, so refresh reports it expired and
        // the category search is refused.
        assertTrue(services.createService(InfoService.class).refresh().isExpired());
        assertThrows(ErrorException.class, () -> searchCategories(allCategories()));
        // billing answers unpaid
        Result<?> payment = services.createService(PaymentService.class).add(new Payment());
        // The administration service refuses every payment with error.payment, so the account
        // stays expired.
        assertEquals("error.payment", payment.getMessageKeys().get(0).getKey());
        assertTrue(services.createService(InfoService.class).refresh().isExpired());
    }

    @Test
    public void payPalNotificationIsFoundInvalid() throws Exception {
        final List<LogRecord> records = new ArrayList<LogRecord>();
        Logger logger = Logger.getLogger(PayPalListenerStub.class.getName());
        // Collects the records logged by the paypal listener class. The handler is removed in the
        // finally block so later tests are not affected.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                records.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        logger.addHandler(handler);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/paypal").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // A form-encoded notification in ISO-8859-1. The servlet's verification post-back
                // goes to /paypal-verify on this same server, as set in start.
                out.write("payment_status=Completed&mc_gross=19.90&mc_currency=EUR&txn_id=42&payment_date=10%3A00%3A00+Jan+02%2C+2024+PST"
                        .getBytes(StandardCharsets.ISO_8859_1));
            }
            assertEquals(200, connection.getResponseCode());
        } finally {
            logger.removeHandler(handler);
        }
        assertEquals(1, records.size());
        // Exactly one record is expected, and its first parameter is the verification answer.
        assertEquals("INVALID", records.get(0).getParameters()[0]);
    }

    @Test
    public void serviceErrorReachesTheRedmineStandIn() throws Throwable {
        File redmine = new File(home, Config.getDefaultInstance().get("galmelia.server.dir") + "/redmine");
        // Counts the issue folders already present, so this test's issue is numbered before + 1
        // whatever earlier tests created.
        int before = redmine.isDirectory() ? redmine.list().length : 0;
        client.authenticate(login("manager", "CHANGE_ME"));
        // A single pattern instead of the five criteria makes the service fail with
        // ArrayIndexOutOfBoundsException, and that name must appear in the issue.
        assertThrows(ErrorException.class, () -> searchCategories("only a pattern"));
        // The file is read as soon as the call fails, so the issue must already be written when
        // the error reaches the client.
        String issue = new String(Files.readAllBytes(new File(redmine, "issue-" + (before + 1) + "/issue.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(issue, issue.startsWith("subject: Server auto issue"));
        assertTrue(issue, issue.contains("ArrayIndexOutOfBoundsException"));
    }

    /**
     * Login and password are repeated into their confirmation fields, which registration verifies.
     */
    private static User newUser(String login, String password, Captcha captcha) {
        User user = new User();
        user.setLogin(login);
        user.setReLogin(login);
        user.setPassword(password);
        user.setRePassword(password);
        user.setLocale("fr");
        user.setCaptcha(captcha);
        return user;
    }

    private static Object field(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
