package com.dorlavia.paypal;

/**
 * Receives the payments notified to {@link PayPalServlet}.
 */
public interface PayPalListener {

    /**
     * Called once per notification with the values read from the request.
     *
     * @param payPalPayment the received payment
     */
    public void receivePayment(PayPalPayment payPalPayment);
}
