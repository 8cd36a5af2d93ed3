package com.galmelia.home;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountService;
import com.dorlavia.srmi.BasicAuthorization;
import com.dorlavia.srmi.EmbeddedSrmiClient;
import com.dorlavia.srmi.SrmiClient;
import com.dorlavia.srmi.SrmiInvoker;
import com.dorlavia.srmi.SrmiServiceFactory;
import com.dorlavia.util.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import static org.junit.Assert.assertTrue;

/**
 * The in-process server of EmbeddedLaunchSwing on a temporary user home, and
 * its services called through SrmiInvoker as the client calls them.
 */
public class HomeServer {

    /**
     * The password given to the administrator of every account made by account().
     */
    public static final String PASSWORD = "secret1";

    /** Starts on the shipped settings, then those of the given test resources over them. */
    public static void start(String... configFiles) throws Exception {
        // a fresh user home under target/
        System.setProperty("user.home", Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "home").toAbsolutePath().toString());
        // With the root logger at WARNING, info messages of the server are not printed.
        Logger.getLogger("").setLevel(Level.WARNING);
        // Order matters: a file registered later overrides the earlier ones, so the files given by
        // a test go last.
        Config.getDefaultInstance().registerConfigFile("/galmelia.properties");
        Config.getDefaultInstance().registerConfigFile("/galmelia-embedded.properties");
        for (String configFile : configFiles) {
            Config.getDefaultInstance().registerConfigFile(configFile);
        }
        SrmiInvoker.getInstance().addListener(new SrmiListenerImpl());
        new SrmiInitializer().init();
    }

    public static SrmiClient login(String login, String password) throws Throwable {
        // Each login gets a new client, so several users can be logged in at once.
        SrmiClient client = new EmbeddedSrmiClient();
        client.authenticate(new BasicAuthorization(login, password));
        return client;
    }

    /** A proxy of the service bound to this client (the factory keeps one proxy a service: taken back at once). */
    @SuppressWarnings("unchecked")
    public static <T> T service(SrmiClient client, Class<T> service) throws Exception {
        // Each call gets a new factory, so proxies of different clients never share one.
        SrmiServiceFactory factory = new SrmiServiceFactory(client);
        T proxy = (T) factory.createService(service);
        factory.removeService(service);
        return proxy;
    }

    /**
     * A new account made by the seeded manager, with its administrator logged in.
     *
     * @param expiration the client's expiration date, null for a bought account
     */
    public static SrmiClient account(String login, Date expiration) throws Throwable {
        Account account = new Account();
        account.setReference(login);
        account.setActivated(true);
        // Room for 3 users: the administrator plus the second user that profileUsersAndAccounts
        // adds.
        account.setMaxUser(3);
        account.setClient(new Client());
        // null leaves the account bought, with no expiry.
        account.getClient().setExpirationDate(expiration);
        User user = new User();
        user.setLogin(login);
        user.setPassword(PASSWORD);
        user.setRePassword(PASSWORD);
        user.addRole(Role.USER);
        user.addRole(Role.ADMIN);
        // Each call logs in again as the seeded manager. Any message key fails the assertion, with
        // the keys as its message.
        Result result = service(login("manager", "CHANGE_ME"), AccountService.class).add(account, user);
        assertTrue(result.getMessageKeys().toString(), result.getMessageKeys().isEmpty());
        // The new administrator logs in with PASSWORD.
        return login(login, PASSWORD);
    }
}
