/*
 * Stand-in for PayPal's payment page (paypal.url, opened in the browser by PayPalFormUtil with the
 * form of the purchase as its query). PayPal cannot be reached here, so this stand-in takes no
 * payment: it answers that nothing was paid.
 */
package com.galmelia.stubs.paypal;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PayPalCheckoutServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        resp.setContentType("text/html;charset=UTF-8");
        PrintWriter writer = resp.getWriter();
        writer.println("<html><body><h1>PayPal stand-in</h1>");
        writer.println("<p>Unpaid: this stand-in takes no payment.</p></body></html>");
    }
}
