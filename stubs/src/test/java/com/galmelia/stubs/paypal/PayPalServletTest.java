package com.galmelia.stubs.paypal;

import static org.junit.Assert.*;

import com.dorlavia.paypal.PayPalListener;
import com.dorlavia.paypal.PayPalPayment;
import com.dorlavia.paypal.PayPalServlet;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * PayPalServlet (005_paypal) checks each notification with the PayPal stand-in, which answers INVALID.
 * The test is kept here, beside the stand-in, as stubs depends on 005_paypal.
 */
public class PayPalServletTest {

    /** The application's listener: keeps the last payment received. */
    public static class LastPayment implements PayPalListener {
        static PayPalPayment payment;

        @Override
        public void receivePayment(PayPalPayment payPalPayment) {
            payment = payPalPayment;
        }
    }

    private static Server server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(PayPalVerifyServlet.class, "/paypal-verify");
        ServletHolder paypal = context.addServlet(PayPalServlet.class, "/paypal");
        paypal.setInitParameter("payPalListener", LastPayment.class.getName());
        ServletHolder unreachable = context.addServlet(PayPalServlet.class, "/paypal-unreachable");
        unreachable.setInitParameter("payPalListener", LastPayment.class.getName());
        unreachable.setInitParameter("urlPayPalValidation", "http://127.0.0.1:" + closedPort + "/cgi-bin/webscr");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        // the verification URL is known once the server listens: the servlet is started again with it
        paypal.stop();
        paypal.setInitParameter("urlPayPalValidation", base + "/paypal-verify");
        paypal.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    private static int post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("ISO-8859-1"));
        }
        return connection.getResponseCode();
    }

    @Test
    public void notificationCheckedAgainstPayPal() throws Exception {
        LastPayment.payment = null;
        assertEquals(200, post("/paypal", "item_name=Galmelia+Home&item_number=1&payment_status=Completed&mc_gross=39.00"
                + "&mc_currency=EUR&txn_id=T1&receiver_email=shop%40galmelia.test&payer_email=ann%40galmelia.test"
                + "&custom=42&invoice=F1&first_name=Zoe&last_name=B&payment_date=10%3A20%3A30+Mar+05%2C+2024+GMT"));
        PayPalPayment payment = LastPayment.payment;
        assertEquals("INVALID", payment.getIpnResponse()); // not confirmed by PayPal: not paid
        assertTrue(payment.isCompleted());
        assertTrue(payment.isEURPayment());
        assertEquals("39.00", payment.getPaymentAmount());
        assertEquals("42", payment.getCustom());
        assertEquals("ann@galmelia.test", payment.getEmail());
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        date.setTime(payment.getPaymentDate());
        assertEquals(2024, date.get(Calendar.YEAR));
        assertEquals(10, date.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void notificationRules() throws Exception {
        LastPayment.payment = null;
        assertEquals(200, post("/paypal", "payment_status=Pending&mc_currency=USD&payment_date=yesterday"));
        assertFalse(LastPayment.payment.isCompleted());
        assertFalse(LastPayment.payment.isEURPayment());
        assertNull(LastPayment.payment.getPaymentDate());

        // PayPal cannot be reached: the notification fails and no payment is received
        LastPayment.payment = null;
        assertEquals(500, post("/paypal-unreachable", "payment_status=Completed"));
        assertNull(LastPayment.payment);
    }
}
