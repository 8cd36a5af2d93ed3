/*
 * Stand-in for the vendor's billing of PayPal payments: the PayPalListener to which the Galmelia
 * server's PayPalServlet (init parameter payPalListener) hands each notification. The billing
 * cannot be had, so this stand-in grants nothing: it logs each notification with PayPal's answer
 * (INVALID from PayPalVerifyServlet, the PayPal stand-in), and no licence gets any time.
 */
package com.galmelia.stubs.paypal;

import com.dorlavia.paypal.PayPalListener;
import com.dorlavia.paypal.PayPalPayment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PayPalListenerStub implements PayPalListener {

    private static final Logger LOG = Logger.getLogger(PayPalListenerStub.class.getName());

    @Override
    public void receivePayment(PayPalPayment payPalPayment) {
        LOG.log(Level.INFO, "PayPal notification {0}, nothing granted: {1}",
                new Object[]{payPalPayment.getIpnResponse(), payPalPayment});
    }
}
