/*
 * Checks that PayPalFormUtil.launch builds the payment page address from a PayPalForm, reading
 * that address back from the single message the util logs. The launch helper attaches a capturing
 * handler to the util's logger, calls launch with a loopback base address and removes the handler
 * again. Each test compares the captured address with an expected query string: cmd comes first,
 * the other fields follow in alphabetical order, and the values are URL-encoded.
 */
package com.dorlavia.paypal;

import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/** PayPalFormUtil turns a PayPalForm into the address of PayPal's payment page, opened in the browser. */
public class PayPalFormUtilTest {

    /** Launches the form and returns the address it logged. */
    private static String launch(PayPalForm form) throws Exception {
        final List<String> messages = new ArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger(PayPalFormUtil.class.getName());
        // The handler goes on the logger named after PayPalFormUtil, so it sees what the util logs
        // there; the finally block removes it so handlers do not pile up from one test to the
        // next.
        logger.addHandler(handler);
        try {
            PayPalFormUtil.launch(form, "http://127.0.0.1:9/cgi-bin/webscr");
        } catch (HeadlessException noDisplay) {
            // no browser without a display; the address is made before
        } finally {
            logger.removeHandler(handler);
        }
        // Exactly one message must come from a launch, so the first message can be returned as the
        // address.
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    @Test
    public void launchPaymentForm() throws Exception {
        PayPalForm form = new PayPalForm();
        form.setCmd("_xclick");
        form.setBusiness("shop@galmelia.test");
        form.setItemName("Galmelia Home");
        form.setAmount(39.0);
        form.setCurrencyCode("EUR");
        // The é is expected as %E9, a single-byte encoding, where UTF-8 would give %C3%A9.
        form.setFirstName("Zoé");
        // One phone value is expected under both night_phone_b and night_phone_c.
        form.setPhone("0102030405");
        form.setNotifyUrl("http://127.0.0.1:8080/galmelia/paypal");
        assertEquals("http://127.0.0.1:9/cgi-bin/webscr/?cmd=_xclick&amount=39.0&business=shop%40galmelia.test&cmd=_xclick"
                + "&currency_code=EUR&first_name=Zo%E9&item_name=Galmelia+Home&night_phone_b=0102030405&night_phone_c=0102030405"
                + "&notify_url=http%3A%2F%2F127.0.0.1%3A8080%2Fgalmelia%2Fpaypal", launch(form));
    }

    @Test
    public void emptyValuesAreLeftOut() throws Exception {
        PayPalForm form = new PayPalForm();
        form.setCmd("_s-xclick");
        form.setHostedButtonId("B1");
        // The blank city and the null tax are expected to produce no parameter, while tax_rate=5.5
        // is kept.
        form.setCity("  ");
        form.setTax(null);
        form.setTaxRate(5.5);
        assertEquals("http://127.0.0.1:9/cgi-bin/webscr/?cmd=_s-xclick&cmd=_s-xclick&hosted_button_id=B1&tax_rate=5.5", launch(form));
    }
}
