package com.dorlavia.srmi;

import com.dorlavia.srmi.auth.AuthFactory;
import com.dorlavia.srmi.auth.AuthPolicy;
import com.dorlavia.srmi.auth.AuthPolicyJsr250;
import com.dorlavia.srmi.auth.AuthService;
import com.dorlavia.srmi.auth.InvalidTokenException;
import com.dorlavia.srmi.auth.jass.JassConfigurationUtil;
import com.dorlavia.srmi.reflect.CallableService;
import com.dorlavia.srmi.reflect.ReflectException;
import com.dorlavia.srmi.reflect.ReflectFactory;
import com.dorlavia.srmi.reflect.ReflectService;

import java.io.InvalidClassException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.security.DenyAll;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RolesAllowed;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;
import javax.security.auth.x500.X500Principal;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import static org.junit.Assert.*;

/**
 * SRMI over HTTP and in process, with a JAAS login: "alice" has the role "user", "root" also "admin", the password is "secret".
 */
public class SrmiTest {

    private static final String ECHO = EchoService.class.getName();

    public interface Store<T> {
        T put(T value);
    }

    public interface EchoService extends Store<String> {
        String echo(String text);
        String admin();
        int add(int a, int b);
        void close();
    }

    public static class EchoServiceImpl implements EchoService {
        public String echo(String text) {
            if (text == null) throw new IllegalArgumentException("no text");
            return SrmiContext.getSrmiSession().getUserPrincipal().getName() + ":" + text;
        }
        @RolesAllowed("admin") public String admin() { return "admin"; }
        @PermitAll public int add(int a, int b) { return a + b; }
        @DenyAll public void close() { }
        @RolesAllowed("admin") public String put(String value) { return value; }
    }

    @RolesAllowed("admin")
    public static class AdminEchoServiceImpl extends EchoServiceImpl { }

    public record UserPrincipal(String name) implements Principal {
        public String getName() { return name; }
    }

    public record RolePrincipal(String name) implements Principal {
        public String getName() { return name; }
    }

    public static class TestLoginModule implements LoginModule {
        private Subject subject;
        private CallbackHandler handler;
        private final Set<Principal> principals = new HashSet<>();

        public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
            this.subject = subject;
            this.handler = handler;
        }
        public boolean login() throws LoginException {
            NameCallback name = new NameCallback("login");
            PasswordCallback password = new PasswordCallback("password", false);
            try {
                handler.handle(new Callback[]{name, password});
            } catch (Exception ex) {
                throw new LoginException(ex.toString());
            }
            if (!"secret".equals(new String(password.getPassword()))) throw new FailedLoginException("Wrong password");
            principals.add(new UserPrincipal(name.getName()));
            principals.add(new RolePrincipal("user"));
            if (name.getName().equals("root")) principals.add(new RolePrincipal("admin"));
            return true;
        }
        public boolean commit() { subject.getPrincipals().addAll(principals); return true; }
        public boolean abort() { return true; }
        public boolean logout() { subject.getPrincipals().removeAll(principals); return true; }
    }

    @BeforeClass
    public static void configure() throws ReflectException {
        JassConfigurationUtil.configure("srmi-test", TestLoginModule.class.getName(), UserPrincipal.class, RolePrincipal.class);
        AuthFactory.addAuthPolicy(new AuthPolicyJsr250("user"));
        ReflectFactory.getReflectService().addService(new EchoServiceImpl());
    }

    private static Authorization login(final String login, final String password) {
        return new Authorization() {
            public String getLogin() { return login; }
            public String getPassword() { return password; }
        };
    }

    /** A proxy whose errors come wrapped in an IllegalStateException, as the client's ErrorException. */
    private static EchoService service(SrmiClient client) throws NoSuchMethodException {
        SrmiServiceFactory<IllegalStateException> factory = new SrmiServiceFactory<>(client, IllegalStateException.class, null);
        factory.removeService(EchoService.class);
        return factory.createService(EchoService.class);
    }

    private static Throwable cause(ThrowingRunnable call) {
        return assertThrows(IllegalStateException.class, call).getCause();
    }

    @Test
    public void httpCallWithJaasLogin() throws Throwable {
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(SrmiInvokerServlet.class, "/srmi/*");
        server.setHandler(context);
        server.start();
        URI uri = new URI("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/srmi");
        HttpSrmiClient client = new HttpSrmiClient(uri, true, 2, false, 10000);
        HttpSrmiClient forged = new HttpSrmiClient(uri);
        try {
            EchoService echo = service(client);
            assertEquals("Not authenticated", cause(() -> echo.echo("hi")).getMessage());
            assertThrows(FailedLoginException.class, () -> client.authenticate(login("alice", "wrong")));
            assertNull(client.token);

            client.authenticate(login("alice", "secret"));
            String token = client.token;
            assertNotNull(token);
            assertEquals("alice:hi", echo.echo("hi"));
            assertEquals("Access refused", cause(echo::admin).getMessage());
            // a call holding a class that no call of the programs holds is refused before it is read
            assertThrows(InvalidClassException.class, () -> client.invoke(ECHO, "echo", new X500Principal("CN=x")));

            // the server forgets the session: the client logs in again with the same authorization
            AuthFactory.getAuthService().loggout(token);
            assertEquals("alice:again", echo.echo("again"));
            assertNotEquals(token, client.token);

            // without an authorization to log in again, the invalid token reaches the caller
            forged.token = "forged";
            assertThrows(InvalidTokenException.class, () -> forged.invoke(ECHO, "echo", "x"));
        } finally {
            client.close();
            forged.close();
            server.stop();
        }
    }

    @Test
    public void embeddedCall() throws Throwable {
        EmbeddedSrmiClient client = new EmbeddedSrmiClient();
        client.authenticate(login("root", "secret"));
        EchoService echo = service(client);
        assertEquals("root:hi", echo.echo("hi"));
        assertEquals("admin", echo.admin());
        client.loggout();
        assertEquals("Access refused", cause(() -> echo.echo("hi")).getMessage());
    }

    @Test
    public void authRules() throws Throwable {
        AuthService auth = AuthFactory.getAuthService();
        SrmiCall call = new SrmiCall(ECHO, "echo", null);
        assertEquals("Not authenticated", assertThrows(GeneralSecurityException.class, () -> auth.getSession(call)).getMessage());
        assertThrows(InvalidTokenException.class, () -> auth.getSession(call.setToken("forged")));
        SrmiSession alice = auth.authenticate(new SrmiCallAuth("alice", "secret", null));
        assertSame(alice, auth.getSession(call.setToken(alice.getId())));
        // logging out (no login) ends the session of the token and opens one without roles
        SrmiSession anonymous = auth.authenticate(new SrmiCallAuth(null, null, alice.getId()));
        assertFalse(anonymous.hasRole("user"));
        assertThrows(InvalidTokenException.class, () -> auth.getSession(call.setToken(alice.getId())));

        // JSR 250: DenyAll, PermitAll, RolesAllowed, else the default roles
        ReflectService reflect = ReflectFactory.getReflectService();
        AuthPolicy policy = new AuthPolicyJsr250("user");
        CallableService echo = reflect.getCallableService(ECHO, "echo", "x");
        CallableService admin = reflect.getCallableService(ECHO, "admin");
        assertThrows(SecurityException.class, () -> policy.validate(reflect.getCallableService(ECHO, "close")));
        policy.validate(reflect.getCallableService(ECHO, "add", 1, 2));
        assertThrows(GeneralSecurityException.class, () -> policy.validate(echo));
        try {
            SrmiContext.setSrmiSession(auth.authenticate(new SrmiCallAuth("alice", "secret", null)));
            policy.validate(echo);
            assertThrows(GeneralSecurityException.class, () -> policy.validate(admin));
            assertThrows(GeneralSecurityException.class, () -> new AuthPolicyJsr250().validate(echo));
            SrmiContext.setSrmiSession(auth.authenticate(new SrmiCallAuth("root", "secret", null)));
            policy.validate(admin);
        } finally {
            SrmiContext.cleanSrmiSession();
        }
        assertEquals("Basic YWxpY2U6c2VjcmV0", new BasicAuthorization("alice", "secret").getAuthorization());
    }

    @Test
    public void reflectRules() throws Throwable {
        ReflectService reflect = ReflectFactory.getReflectService();
        // a class that only inherits its interface is registered under a name; its class annotation applies to its methods
        assertThrows(ReflectException.class, () -> reflect.addService(new AdminEchoServiceImpl()));
        reflect.addService(new AdminEchoServiceImpl(), "admin-echo");
        assertNotNull(reflect.getCallableService("admin-echo", "echo", "x").getAnnotation(RolesAllowed.class));
        assertTrue(reflect.removeService("admin-echo"));
        assertFalse(reflect.removeService("admin-echo"));
        assertThrows(ReflectException.class, () -> reflect.addService(Runnable.class, EchoServiceImpl.class));
        // the method is found by its name and arguments: generic, primitive parameters, not Object's
        assertNotNull(reflect.getCallableService(ECHO, "put", "x").getAnnotation(RolesAllowed.class));
        assertEquals(5, (int) reflect.getCallableService(ECHO, "add", 2, 3).invoke());
        assertThrows(ReflectException.class, () -> reflect.getCallableService(ECHO, "add", 2, null));
        assertThrows(ReflectException.class, () -> reflect.getCallableService(ECHO, "hashCode"));
        assertThrows(ReflectException.class, () -> reflect.getCallableService("unknown", "echo", "x"));

        // the invoker: the service's own error reaches the client, a lookup error is an SrmiException, listeners see both
        EmbeddedSrmiClient client = new EmbeddedSrmiClient();
        client.authenticate(login("alice", "secret"));
        List<Object> seen = new ArrayList<>();
        SrmiInvokerListener listener = new SrmiInvokerListener() {
            public void before(SrmiCall srmiCall) { seen.add(srmiCall.getPath()); }
            public void after(SrmiCall srmiCall, Object result, Throwable error) { seen.add(error == null ? result : error.getClass().getSimpleName()); }
            public void wakeUp() { }
        };
        SrmiInvoker.getInstance().addListener(listener);
        try {
            assertEquals("alice:x", client.invoke(ECHO, "echo", "x"));
            assertThrows(IllegalArgumentException.class, () -> client.invoke(ECHO, "echo", (Object) null));
            assertThrows(SrmiException.class, () -> client.invoke(ECHO, "missing"));
        } finally {
            SrmiInvoker.getInstance().removeListener(listener);
        }
        assertEquals(Arrays.asList("echo", "alice:x", "echo", "IllegalArgumentException", "SrmiException"), seen);
    }
}
