/*
 * Stand-in for PayPal's IPN verification server (the URL PayPalServlet posts
 * "cmd=_notify-validate&..." back to, init parameter urlPayPalValidation).
 * PayPal cannot be reached here, so this stand-in answers every post-back
 * with INVALID: no notification is ever taken as a real payment.
 */
package com.galmelia.stubs.paypal;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PayPalVerifyServlet extends HttpServlet {

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        resp.setContentType("text/plain");
        resp.getWriter().println("INVALID");
    }
}
