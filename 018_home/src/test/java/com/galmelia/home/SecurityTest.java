/*
 * Checks that the server refuses calls on another account's rows, calls from the anonymous user,
 * calls without a session, a wrong password, most services on an expired account and adds beyond a
 * trial's limit. One server start serves every test, and each test makes its own accounts with
 * HomeServer.account, giving an end date or null. The refused helper runs a lambda and searches
 * the cause chain for the expected exception type, so a refusal that another exception wraps still
 * matches. The theme helper adds a theme and fails the test when the result carries any message
 * key.
 */
package com.galmelia.home;

import com.galmelia.core.entity.LimitedException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.contact.ContactService;
import com.galmelia.home.service.credit.CreditService;
import com.galmelia.home.service.profile.ProfileService;
import com.galmelia.home.service.theme.FollowThemeService;
import com.galmelia.home.service.theme.ThemeService;
import com.dorlavia.srmi.EmbeddedSrmiClient;
import com.dorlavia.srmi.SrmiClient;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.List;

import javax.security.auth.login.LoginException;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.galmelia.home.HomeServer.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The refusals of the access strategies, AuthPolicyJsr250 and GalmeliaAuthPolicy,
 * through SrmiInvoker.
 */
public class SecurityTest {

    /**
     * First page of 20 rows, large enough for the ten trial themes counted below.
     */
    private static final Paginator PAGE = new Paginator(0, 20);
    /**
     * One day in milliseconds, 86,400,000; the long literal keeps the whole product in long
     * arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @BeforeClass
    public static void start() throws Exception {
        HomeServer.start();
    }

    /**
     * Like Runnable, but run may throw any Throwable, so service calls that declare checked
     * exceptions fit in the lambdas.
     */
    interface Call {
        void run() throws Throwable;
    }

    /** The call fails, with this exception somewhere in its causes. */
    private static Throwable refused(Class<? extends Throwable> expected, Call call) {
        try {
            call.run();
        } catch (Throwable throwable) {
            // Walks from the thrown exception down through getCause; for example, a
            // GeneralSecurityException wrapped once is found at the second step and returned, so
            // the caller can check its message.
            for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                if (expected.isInstance(cause)) {
                    return cause;
                }
            }
            // A failure of any other type becomes an AssertionError that keeps the real exception
            // as its cause.
            throw new AssertionError("refused with " + throwable, throwable);
        }
        // Reached only when the call returns normally; the return after fail exists only to
        // satisfy the compiler.
        fail("not refused");
        return null;
    }

    private static Theme theme(SrmiClient client, String entitled) throws Throwable {
        Theme theme = new Theme();
        theme.setEntitled(entitled);
        Result result = service(client, ThemeService.class).add(theme);
        // The message keys serve as the assertion message, so a rejected add shows why it failed.
        assertTrue(String.valueOf(result.getMessageKeys()), result.getMessageKeys().isEmpty());
        return (Theme) result.getResult();
    }

    @Test
    public void anotherAccountsRows() throws Throwable {
        SrmiClient alice = HomeServer.account("alice", null);
        SrmiClient bob = HomeServer.account("bob", null);
        Theme alicesTheme = theme(alice, "Alice's garden");
        theme(bob, "Bob's boat");

        // Each account sees only its own theme, and a get on the other account's id returns null
        // instead of throwing.
        List<FollowTheme> bobsThemes = service(bob, FollowThemeService.class).search(PAGE, "", AccessModeType.EMPTY);
        assertEquals(1, bobsThemes.size());
        assertEquals("Bob's boat", bobsThemes.get(0).getEntitled());
        assertNull(service(bob, ThemeService.class).get(alicesTheme.getId()));

        // A theme carrying the other account's id and a new title; the update must be refused and
        // the original title must stay unchanged.
        Theme stolen = new Theme();
        stolen.setId(alicesTheme.getId());
        stolen.setEntitled("Bob's now");
        // Exception.class matches the outermost throwable, so the message checked is that of the
        // exception thrown at the call itself.
        assertEquals("Not autorized", refused(Exception.class, () -> service(bob, ThemeService.class).update(stolen)).getMessage());
        FollowTheme follow = new FollowTheme();
        follow.setId(alicesTheme.getId());
        assertEquals("Not autorized", refused(Exception.class, () -> service(bob, FollowThemeService.class).remove(follow)).getMessage());
        assertEquals("Alice's garden", service(alice, ThemeService.class).get(alicesTheme.getId()).getEntitled());
    }

    @Test
    public void anonymousAndUnknownUsers() throws Throwable {
        // the anonymous user of the registration screens calls no user service
        SrmiClient anonymous = HomeServer.login("anonymous", "anonymous");
        assertEquals("Access refused", refused(GeneralSecurityException.class, () -> service(anonymous, FollowThemeService.class).search(PAGE, "", AccessModeType.EMPTY)).getMessage());
        // no session, a wrong password
        assertEquals("Not authenticated", refused(GeneralSecurityException.class, () -> service(new EmbeddedSrmiClient(), ThemeService.class).get(1L)).getMessage());
        refused(LoginException.class, () -> HomeServer.login("manager", "wrong1"));
    }

    @Test
    public void expiredAndTrialAccounts() throws Throwable {
        // an expired account keeps the services allowed when expired (profile, credits) and loses the others
        SrmiClient expired = HomeServer.account("expired", new Date(System.currentTimeMillis() - 3 * DAY));
        assertEquals("Access refused", refused(GeneralSecurityException.class, () -> theme(expired, "Too late")).getMessage());
        // Profile and credit calls return null instead of throwing, which shows those services
        // stay open to an expired account.
        assertNull(service(expired, ProfileService.class).getProfile());
        assertNull(service(expired, CreditService.class).get(1L));

        // an account on trial uses the services, except those kept for bought accounts
        SrmiClient trial = HomeServer.account("trial", new Date(System.currentTimeMillis() + 30 * DAY));
        theme(trial, "Trial theme");
        // ... up to the limits of the trial: the eleventh theme is refused and SrmiListenerImpl rolls its row back
        for (int i = 2; i <= 10; i++) {
            theme(trial, "Trial theme " + i);
        }
        // The eleventh add fails with LimitedException and the bundle key error.limited.version;
        // the count of ten below shows that the refused row was not kept.
        assertEquals("error.limited.version", ((LimitedException) refused(LimitedException.class, () -> theme(trial, "One too many"))).getBundle());
        assertEquals(10, service(trial, FollowThemeService.class).search(PAGE, "", AccessModeType.EMPTY).size());
        // Contacts are among the services that a trial account cannot reach.
        assertEquals("Access refused", refused(GeneralSecurityException.class, () -> service(trial, ContactService.class).add(new Contact())).getMessage());
    }
}
