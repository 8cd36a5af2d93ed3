package com.dorlavia.captcha;

import static org.junit.Assert.*;

import com.dorlavia.captcha.servlet.CaptchaServlet;
import com.dorlavia.captcha.servlet.PrintCaptchaServlet;
import com.dorlavia.captcha.validation.CaptchaValidatorDorlaviaWeb;
import com.dorlavia.web.servlet.PageServletContext;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Captchas made, answers verified by the validation annotation, images served by the servlets (Jetty on 127.0.0.1). */
public class CaptchaTest {

    /** A captcha service whose answer the test knows. */
    public static class KnownCaptchaService extends DefaultCaptchaService {
        @Override
        protected TemporaryCaptcha getTemporaryCaptcha() {
            return new TemporaryCaptcha("Linux", "Linux", null);
        }
    }

    /** A form answer checked against the captcha of the current session. */
    public static class Answer {
        @com.dorlavia.captcha.validation.Captcha(verificator = CaptchaValidatorDorlaviaWeb.class)
        String strict;
        @com.dorlavia.captcha.validation.Captcha(verificator = CaptchaValidatorDorlaviaWeb.class, ignoreCase = true)
        String ignoreCase;

        Answer(String answer) {
            strict = answer;
            ignoreCase = answer;
        }
    }

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();
    private static Server server;
    private static String base;

    private static Set<String> invalid(Answer answer) {
        Set<String> invalid = new TreeSet<String>();
        for (ConstraintViolation<Answer> violation : VALIDATOR.validate(answer)) {
            invalid.add(violation.getPropertyPath().toString());
        }
        return invalid;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addFilter(PageServletContext.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        ServletHolder captcha = context.addServlet(CaptchaServlet.class, "/captcha");
        captcha.setInitParameter("implementation", KnownCaptchaService.class.getName());
        captcha.setInitParameter("dimension", "120,40");
        captcha.setInitParameter("rgbFirst", "0,128,0");
        ServletHolder fallback = context.addServlet(CaptchaServlet.class, "/captcha-default");
        fallback.setInitParameter("implementation", "no.such.Service");
        fallback.setInitParameter("rgbFont", "red");
        fallback.setInitParameter("dimension", "100");
        context.addServlet(PrintCaptchaServlet.class, "/print");
        // the application's side: keeps an image to print, and checks a form answer
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                if (req.getParameter("answer") == null) {
                    req.getSession().setAttribute(PrintCaptchaServlet.IMAGE_CAPTCHA, CaptchaFactory.getCalculCaptchaService().generateCaptcha().getImage());
                } else {
                    resp.getWriter().print(invalid(new Answer(req.getParameter("answer"))));
                }
            }
        }), "/app");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** GET with the session cookie (cookie[0], set from the answer). */
    private static byte[] get(String path, String[] cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        if (cookie[0] != null) {
            connection.setRequestProperty("Cookie", cookie[0]);
        }
        assertEquals(200, connection.getResponseCode());
        String setCookie = connection.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            cookie[0] = setCookie.split(";")[0];
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static BufferedImage image(byte[] bytes) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    @Test
    public void captchaMadeVerifiedAndServed() throws Exception {
        String[] session = new String[1];
        BufferedImage image = image(get("/captcha", session));
        assertEquals(120, image.getWidth());
        assertEquals(40, image.getHeight());
        assertNotNull(session[0]);

        assertEquals("[strict]", new String(get("/app?answer=linux", session)));
        assertEquals("[]", new String(get("/app?answer=Linux", session)));
        assertEquals("[ignoreCase, strict]", new String(get("/app?answer=Unix", session)));

        get("/app", session);
        BufferedImage printed = image(get("/print", session));
        assertEquals(100, printed.getWidth());
        assertEquals(30, printed.getHeight());
    }

    @Test
    public void captchaRules() throws Exception {
        // invalid init parameters: the default (calculation) service with its default look
        String[] session = new String[1];
        BufferedImage image = image(get("/captcha-default", session));
        assertEquals(100, image.getWidth());
        assertEquals("[ignoreCase, strict]", new String(get("/app?answer=-1", session)));
        // no image kept in the session: nothing printed
        assertEquals(0, get("/print", new String[1]).length);
        // out of a request, and empty answers, are refused
        assertEquals("[ignoreCase, strict]", invalid(new Answer("Linux")).toString());
        assertEquals("[ignoreCase, strict]", invalid(new Answer("")).toString());

        for (int i = 0; i < 20; i++) {
            int result = Integer.parseInt(CaptchaFactory.getCalculCaptchaService().generateCaptcha().getResult());
            assertTrue(result >= 0 && result <= 18);
            assertTrue(new TreeSet<String>(java.util.Arrays.asList("linux", "freebsd", "ubuntu", "jee"))
                    .contains(CaptchaFactory.getDefaultCaptchaService().generateCaptcha().getResult()));
        }

        // predefined captchas: the answer is the file name before its last "-"
        File root = new File(CaptchaTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File folder = new File(root, "l2-captcha");
        folder.mkdirs();
        Files.write(new File(folder, "7-cat.png").toPath(), new byte[] { 1, 2, 3 });
        PredefinedCalculCaptchaService predefined = new PredefinedCalculCaptchaService();
        assertNull(predefined.generateCaptcha()); // no /defined-captcha folder
        predefined.setPath("/l2-captcha");
        Captcha captcha = predefined.generateCaptcha();
        assertEquals("7", captcha.getResult());
        assertArrayEquals(new byte[] { 1, 2, 3 }, captcha.getImage());
    }
}
