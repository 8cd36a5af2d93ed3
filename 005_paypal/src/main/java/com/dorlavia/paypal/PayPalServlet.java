/*
 * Validates and forwards payment notifications. Each GET or POST is first sent back, with all of
 * its parameters, to a configured validation URL, and its fields are then read into a
 * PayPalPayment that is handed to a listener. init must run first: it creates the listener from
 * the class named by the "payPalListener" init parameter and reads "urlPayPalValidation". The
 * listener, the URL and the date format are shared by every request, and a failed exchange with
 * the validation URL ends in an IllegalStateException.
 */
package com.dorlavia.paypal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PayPalServlet extends HttpServlet {

  private URL urlValidate;
  private PayPalListener payPalListener;
  /**
   * The pattern reads a 24-hour time, an English month abbreviation, the day, the year and a zone
   * name. SimpleDateFormat is not thread-safe, which is why doPost locks on it.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss MMM dd, yyyy z", Locale.ENGLISH);
  private static final Logger LOG = Logger.getLogger(PayPalServlet.class.getName());

  @Override
  public void init(ServletConfig config) throws ServletException {

    try {
      super.init(config);

      // The named class needs an accessible no-argument constructor; a missing class or a failed
      // instantiation is wrapped in a ServletException below.
      payPalListener = (PayPalListener) Class.forName(config.getInitParameter("payPalListener")).newInstance();
      // A malformed URL also ends in a ServletException, so the servlet never starts
      // half-configured.
      urlValidate = new URL(config.getInitParameter("urlPayPalValidation"));

      if (payPalListener == null) {
        throw new IllegalArgumentException("PayPalListener cant be null");
      }
    } catch (MalformedURLException ex) {
      throw new ServletException(ex);
    } catch (ClassNotFoundException ex) {
      throw new ServletException(ex);
    } catch (InstantiationException ex) {
      throw new ServletException(ex);
    } catch (IllegalAccessException ex) {
      throw new ServletException(ex);
    }
  }

  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

    // Validation runs before any field is read. The first line of the reply is passed on as it is,
    // and the listener decides what it means.
    String ipnResponse = verify(req);

    String itemName = req.getParameter("item_name");
    String itemNumber = req.getParameter("item_number");
    String paymentStatus = req.getParameter("payment_status");
    String paymentAmount = req.getParameter("mc_gross");
    String paymentCurrency = req.getParameter("mc_currency");
    String txnId = req.getParameter("txn_id");
    String receiptId = req.getParameter("receipt_id");
    String receiverEmail = req.getParameter("receiver_email");
    String payerEmail = req.getParameter("payer_email");
    String custom = req.getParameter("custom");
    String invoice = req.getParameter("invoice");
    String paymentDateString = req.getParameter("payment_date");
    String firstName = req.getParameter("first_name");
    String lastName = req.getParameter("last_name");
    // This is the same parameter as payerEmail, so both fields always hold the same value.
    String email = req.getParameter("payer_email");

    // If payment_date doesn't match the pattern, the ParseException is logged and the payment is
    // still delivered, with a null date.
    Date paymentDate = null;
    try {
      synchronized (dateFormat) {
        paymentDate = dateFormat.parse(paymentDateString);
      }
    } catch (ParseException ex) {
      Logger.getLogger(PayPalServlet.class.getName()).log(Level.SEVERE, null, ex);
    }

    PayPalPayment palPayment = new PayPalPayment(ipnResponse, itemName, itemNumber, paymentStatus, paymentAmount, paymentCurrency, txnId, receiptId, receiverEmail, payerEmail, custom, invoice, paymentDate, firstName, lastName, email);
    payPalListener.receivePayment(palPayment);
  }

  private String verify(HttpServletRequest req) {

    try {

      // This rebuilds the body as cmd=_notify-validate followed by each parameter. Only the values
      // are URL-encoded, in ISO-8859-1, and only the first value of a repeated parameter is sent.
      // For example, item_name=Blue Hat becomes cmd=_notify-validate&item_name=Blue+Hat.
      Enumeration en = req.getParameterNames();
      StringBuilder builder = new StringBuilder();
      builder.append("cmd=_notify-validate");
      while (en.hasMoreElements()) {
        String paramName = (String) en.nextElement();
        String paramValue = req.getParameter(paramName);
        builder.append("&");
        builder.append(paramName);
        builder.append("=");
        builder.append(URLEncoder.encode(paramValue, "ISO-8859-1"));
      }
      LOG.info(builder.toString());

      // post the parameters back to the validation URL
      URLConnection connection = urlValidate.openConnection();
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

      // Closing the writer sends the whole body before the reply is read. println adds a line
      // separator after it.
      PrintWriter pw = new PrintWriter(connection.getOutputStream());
      pw.println(builder);
      pw.close();

      BufferedReader in = null;
      try {
        in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        // Only the first line of the reply is kept; it is null when the reply is empty.
        return in.readLine();
      } catch (IOException ex) {
        log(req, ex, "");
      } finally {
        if (in != null) {
          in.close();
        }
      }
    } catch (IOException ex) {
      log(req, ex, "");
    }
    return "";
  }

  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    // The parameters of a GET come from the query string and take the same path as a POST.
    doPost(req, resp);
  }

  /**
   * This always throws. It lists every parameter as name=value, one per line, and wraps the cause,
   * so the call to it in verify never returns normally.
   */
  private void log(HttpServletRequest request, Throwable throwable, String message) {

    Enumeration enumd = request.getParameterNames();
    StringBuilder builder = new StringBuilder();
    while (enumd.hasMoreElements()) {
      String param = (String) enumd.nextElement();
      String value = request.getParameter(param);
      builder.append(param + "=" + value);
      builder.append(System.getProperty("line.separator"));
    }
    throw new IllegalStateException("error during receive payment: " + builder.toString(), throwable);
  }
}
