/*
 * Drives the program's account screens on the event thread through the helpers of HomeClientBase.
 * It covers sign-in with a wrong and then the right password, registration with its captcha and
 * repeated e-mail checks, the lost-password request, and the payment offer shown to an expired
 * account. Assertions read the screen shown, its error label and the message panel. Texts are
 * compared with bundle entries rather than literals. The tests share one running program, so each
 * starts by signing out, directly or through signIn, which signs out first.
 */
package com.galmelia.home.client;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.authentificator.PanelCoreRegistration;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.service.info.InfoService;
import com.galmelia.core.service.payment.PaymentService;
import com.dorlavia.paypal.PayPalFormUtil;
import com.dorlavia.util.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The sign-in and the registration, and the payment, through the screens of the desktop program.
 */
public class AccountTest extends HomeClientBase {

    @Test
    public void signInRefusesAWrongPasswordThenSignsInAndOut() throws Throwable {
        // signIn() with no arguments creates the bought account at its first call, so this pair
        // makes sure the account exists before the refused attempt.
        signIn();
        signOut();
        // A refused sign-in returns null and leaves the authenticator shown, with the password
        // error in its label.
        assertNull(signIn(LOGIN, "wrong1"));
        PanelCoreAuthenticator authenticator = (PanelCoreAuthenticator) current();
        assertEquals(MessageFactory.getMessageService().getBundleError("error.login.password"), authenticator.getjLabelError().getText());

        Info info = signIn(LOGIN, PASSWORD);
        assertEquals(LOGIN, info.getUser().getLogin());
        assertSame(PanelCoreFactory.getInstance().getPanelMenu(), current());
        signOut();
        assertNull(InfoUserServiceFactory.getInfoUserService().getCurrentInfo());
    }

    @Test
    public void registrationAsksACaptchaAndGivesAnExpiredAccount() throws Throwable {
        signOut();
        PanelCoreRegistration registration = open(com.galmelia.core.client.PanelCoreEnum.PanelCoreRegistration);
        // A fresh captcha is asked for so that lastCaptchaAnswer has one to read. The first
        // attempt types a wrong answer on purpose.
        edt(() -> registration.refreshCatcha());
        fill(registration, "Jean@galmelia.test", "Jean@galmelia.test", "secret1", "wrong");
        press("register");
        assertTrue(registration.getjLabelError().getText().contains(MessageFactory.getMessageService().getBundleError("error.captcha")));
        assertSame(registration, current());
        // the e-mail typed again must be the same
        fill(registration, "Jean@galmelia.test", "", "secret1", lastCaptchaAnswer());
        press("register");
        assertTrue(registration.getjLabelError().getText().contains(MessageFactory.getMessageService().getBundleError("error.re.login")));
        assertSame(registration, current());

        fill(registration, "Jean@galmelia.test", "Jean@galmelia.test", "secret1", lastCaptchaAnswer());
        press("register");
        // A successful registration returns to the authenticator with the login filled in.
        // Lowercasing makes the check hold whether or not the typed capital letter is kept.
        assertEquals("jean@galmelia.test", ((PanelCoreAuthenticator) current()).getjTextFieldLogin().getText().toLowerCase());

        // the stand-in grants no time: signed in, expired, only the panels allowed when expired open
        assertTrue(signIn("jean@galmelia.test", "secret1").isExpired());
        // An expired account asking for the follow-contact screen is sent back to the menu, with
        // the account.expired message shown.
        open(PanelHomeEnum.PanelHomeFollowContact);
        assertSame(PanelCoreFactory.getInstance().getPanelMenu(), current());
        assertTrue(messages().contains(MessageFactory.getMessageService().getBundleMessage("account.expired")));

        // a lost password is answered for the registered login, refused for an unknown one
        signOut();
        PanelCoreAuthenticator authenticator = (PanelCoreAuthenticator) PanelCoreFactory.getInstance().getPanelAuthenticator();
        edt(() -> authenticator.getjTextFieldLogin().setText("jean@galmelia.test"));
        press("lost.password");
        assertTrue(messages().contains(MessageFactory.getMessageService().getBundleMessage("message.lost.password")));
        edt(() -> authenticator.getjTextFieldLogin().setText("nobody@galmelia.test"));
        press("lost.password");
        // For the unknown login, only the presence of some error text is checked, not which one.
        assertFalse(authenticator.getjLabelError().getText().isEmpty());
    }

    @Test
    public void offerOfAnExpiredAccountOpensThePayPalFormAndItsPaymentIsRefused() throws Throwable {
        // The expiration date is three days back: 3 * 24 * 3600 * 1000L = 259,200,000 ms. The L
        // makes the product long. With int arithmetic, 25 days (2,160,000,000 ms) would already
        // pass 2,147,483,647.
        createAccount("late@galmelia.test", new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
        assertTrue(signIn("late@galmelia.test", PASSWORD).isExpired());
        // the third link of the menu: the payment, which an expired account may open
        click(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLink3());
        PanelCorePayment payment = (PanelCorePayment) current();
        // the offers of the billing stand-in: the one chosen opens the PayPal form of its amount
        JComboBox<?> offers = find(payment, JComboBox.class, c -> true);
        // The offers fill in later, so this polls until the first combo box holds exactly two
        // items. Index 1 is the second offer.
        waitFor(() -> offers.getItemCount() == 2 ? offers : null);
        edt(() -> offers.setSelectedIndex(1));
        // A copy-on-write list, because records may be published from another thread while the
        // test thread polls it.
        List<String> opened = new CopyOnWriteArrayList<String>();
        Handler handler = new Handler() {

            @Override
            public void publish(LogRecord record) {
                opened.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger(PayPalFormUtil.class.getName()).addHandler(handler);
        // The logger level is lowered to INFO so that its informational records reach the handler,
        // even though the root logger was set to WARNING.
        Logger.getLogger(PayPalFormUtil.class.getName()).setLevel(Level.INFO);
        try {
            press("buy");
            waitFor(() -> opened.isEmpty() ? null : opened);
        } finally {
            // Removed in finally so that later tests stop collecting records.
            Logger.getLogger(PayPalFormUtil.class.getName()).removeHandler(handler);
        }
        // The first logged record is the form address. It must start with the configured
        // paypal.url, carry amount 25.0, and carry the item name with plus signs for spaces.
        assertTrue(opened.get(0), opened.get(0).startsWith(Config.getDefaultInstance().get("paypal.url") + "/?cmd=_xclick"));
        assertTrue(opened.get(0), opened.get(0).contains("&amount=25.0&") && opened.get(0).contains("&item_name=Galmelia+Home+-+1+year"));
        // and answers a payment unpaid
        Result<?> result = SrmiFactory.getSrmiServiceFactory().createService(PaymentService.class).add(new Payment());
        assertEquals("error.payment", result.getMessageKeys().get(0).getKey());
        assertTrue(SrmiFactory.getSrmiServiceFactory().createService(InfoService.class).refresh().isExpired());
    }

    /** Types the login, the login again, the password (twice) and the answer of the captcha. */
    private static void fill(PanelCoreRegistration registration, String login, String reLogin, String password, String answer) throws Exception {
        edt(() -> {
            List<JTextField> fields = new ArrayList<JTextField>();
            // find is used only to collect the fields. The match adds each text field and returns
            // the negation of add, which is false for an ArrayList, so the search never stops and
            // the list ends up in depth-first order. The values are assigned in that order, so the
            // form must hold at least five text fields in the order login, login again, password,
            // password again, captcha.
            find(registration, JTextField.class, field -> !fields.add(field));
            String[] values = {login, reLogin, password, password, answer};
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
        });
    }

    /** The answer of the last captcha the stand-in gave. */
    @SuppressWarnings("unchecked")
    private static String lastCaptchaAnswer() throws Exception {
        // Reads the private captchas map of the administration object by reflection. The largest
        // key is taken as the latest captcha, and an empty map makes Collections.max throw
        // NoSuchElementException.
        Field field = administration.getClass().getDeclaredField("captchas");
        field.setAccessible(true);
        Map<Long, String> answers = (Map<Long, String>) field.get(administration);
        return answers.get(Collections.max(answers.keySet()));
    }
}
