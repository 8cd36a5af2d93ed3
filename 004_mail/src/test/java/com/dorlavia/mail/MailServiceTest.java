package com.dorlavia.mail;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Mails sent through MailService to GreenMail (SMTP on 127.0.0.1). */
public class MailServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GreenMail greenMail;
    private int port;

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private Properties properties() {
        Properties properties = new Properties();
        properties.setProperty("mail.smtp.host", "127.0.0.1");
        properties.setProperty("mail.smtp.port", String.valueOf(port));
        properties.setProperty("charset", "UTF-8");
        return properties;
    }

    @Before
    public void startSmtp() throws Exception {
        port = freePort();
        greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
    }

    @After
    public void stopSmtp() {
        greenMail.stop();
    }

    @Test
    public void sendMailWithAttachment() throws Exception {
        File invoice = tmp.newFile("invoice.txt");
        Files.write(invoice.toPath(), "total=12".getBytes(StandardCharsets.UTF_8));
        Mail mail = new Mail();
        mail.setSubject("Your invoice");
        mail.setFrom("shop@galmelia.test");
        mail.addTo("ann@galmelia.test");
        mail.setHtml(true);
        mail.setContent("<b>Hello Zoé</b>");
        mail.getFiles().add(new MailFile(invoice.toURI().toURL(), "invoice.txt", "invoice", "text/plain"));

        MailFactory.getMailService().sendMail(mail, properties());

        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        MimeMessage received = greenMail.getReceivedMessages()[0];
        assertEquals("Your invoice", received.getSubject());
        assertEquals("shop@galmelia.test", received.getFrom()[0].toString());
        assertEquals("ann@galmelia.test", received.getRecipients(Message.RecipientType.TO)[0].toString());
        String whole = GreenMailUtil.getWholeMessage(received);
        assertTrue(whole, whole.contains("multipart/alternative"));
        assertTrue(whole, whole.contains("filename=invoice.txt"));
        assertTrue(whole, whole.contains("Content-ID: <invoice>"));
        assertTrue(whole, whole.contains("total=12"));
        assertTrue(whole, whole.contains("text/html; charset=UTF-8"));
    }

    @Test
    public void mailerAndMailRules() throws Exception {
        // Mailer reads its template and settings from the classpath: written here into the test classes folder
        File root = new File(MailServiceTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Files.write(new File(root, "l3-template.html").toPath(), "Welcome NAME".getBytes(StandardCharsets.UTF_8));
        Properties mailerProperties = properties();
        mailerProperties.setProperty("mail.from", "noreply@galmelia.test");
        mailerProperties.setProperty("mail.bbc", "copy@galmelia.test");
        mailerProperties.setProperty("mail.transport.protocol", "smtp"); // sent through Transport.connect
        try (java.io.OutputStream out = Files.newOutputStream(new File(root, "l3-mail.properties").toPath())) {
            mailerProperties.store(out, null);
        }
        Mailer mailer = new Mailer("/l3-template.html", "Hi NAME", "/l3-mail.properties", Locale.FRENCH);
        mailer.sendMail(Collections.singletonMap("NAME", "Ann"), "ann@galmelia.test", "bob@galmelia.test");

        assertTrue(greenMail.waitForIncomingEmail(5000, 3)); // two recipients and the blind copy
        MimeMessage received = greenMail.getReceivedMessages()[0];
        assertEquals("Hi Ann", received.getSubject());
        assertEquals(2, received.getRecipients(Message.RecipientType.TO).length);
        assertNull(received.getHeader("Bcc"));
        assertTrue(GreenMailUtil.getBody(received).contains("Welcome Ann"));
        assertEquals("noreply@galmelia.test", mailer.getMailProperty("mail.from"));

        // a plain text mail is sent as text
        Mail text = new Mail();
        text.setSubject("plain");
        text.addTo("ann@galmelia.test");
        text.setContent("just text");
        MailFactory.getMailService().sendMail(text, properties());
        assertTrue(greenMail.waitForIncomingEmail(5000, 4));
        for (MimeMessage message : greenMail.getReceivedMessages()) {
            if (message.getSubject().equals("plain")) {
                assertEquals("just text", GreenMailUtil.getBody(message).trim());
            }
        }

        // no SMTP server: MailException naming the recipients
        Properties down = properties();
        down.setProperty("mail.smtp.port", String.valueOf(freePort()));
        try {
            MailFactory.getMailService().sendMail(text, down);
            fail();
        } catch (MailException expected) {
            assertEquals("Error during send mail to : [ann@galmelia.test]", expected.getMessage());
        }

        assertEquals(Arrays.asList("ann@galmelia.test", "bob@x.org"), MailUtil.parseMails("Ann@galmelia.test, bad@, bob@x.org\nnot-a-mail"));
        assertFalse(MailUtil.isValidMail("ann@localhost"));
    }
}
