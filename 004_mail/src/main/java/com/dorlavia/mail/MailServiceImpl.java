/*
 * Builds a MIME message from a Mail object and sends it with JavaMail. sendMail sets the subject,
 * sender and recipients. For an HTML body, setHtmlText fills a multipart/alternative with plain
 * and HTML copies of the body, and puts any inline files beside the HTML in a multipart/related.
 * setContent then picks the message's top-level content from whichever multiparts hold parts. The
 * message goes out through an explicitly connected Transport when mail.transport.protocol is set,
 * otherwise through the static Transport.send, and any failure is rethrown as MailException.
 */
package com.dorlavia.mail;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailServiceImpl implements MailService {

    /**
     * Package-private, so only code in com.dorlavia.mail can create instances.
     */
    MailServiceImpl() {
    }

    private Session getSession(Properties properties) {
        // Session.getInstance with a null authenticator builds a new, unshared session from the
        // given properties on every call.
        return Session.getInstance(properties, null);
    }

    /**
     * The charset argument arrives already formatted as "charset=..." and is appended to each
     * content type. The plain copy is added before the HTML one because mail clients prefer the
     * last alternative they can render.
     */
    private void setHtmlText(MimeMultipart related, MimeMultipart alternative, String body, String charset, List<MailFile> files) throws IOException, MessagingException {
        BodyPart plainText = new MimeBodyPart();
        plainText.setContent(body, "text/plain; " + charset);
        alternative.addBodyPart(plainText);
        BodyPart htmlText = new MimeBodyPart();
        htmlText.setContent(body, "text/html; " + charset);

        if (files != null) {
            for (MailFile mailFile : files) {
                String name = mailFile.name;
                // Content-ID values must be wrapped in angle brackets, so "logo" becomes "<logo>"
                // and "<logo>" is left unchanged, letting the HTML reference the file as cid:logo.
                if (!name.startsWith("<")) {
                    name = "<" + name;
                }
                if (!name.endsWith(">")) {
                    name = name + ">";
                }
                MimeBodyPart fileBodyPart = new MimeBodyPart();
                fileBodyPart.setFileName(mailFile.fileName);
                fileBodyPart.setDataHandler(new DataHandler(mailFile.path));
                fileBodyPart.setHeader("Content-ID", name);
                related.addBodyPart(fileBodyPart);
            }
        }

        // At this point related holds only file parts. The HTML is inserted at index 0 because the
        // first part of a multipart/related is its root, and the whole related block then becomes
        // the second alternative.
        if (related.getCount() != 0) {
            related.addBodyPart(htmlText, 0);
            MimeBodyPart tmp = new MimeBodyPart();
            tmp.setContent(related);
            alternative.addBodyPart(tmp);
        } else {
            alternative.addBodyPart(htmlText);
        }
    }

    /**
     * Chooses the message's top-level structure from how many parts each multipart holds.
     */
    private void setContent(Message message, MimeMultipart alternative, MimeMultipart attachment, String body, String charset) throws MessagingException {
        if (0 != attachment.getCount()) {
            if (alternative.getCount() == 0 && body == null) {
                BodyPart plainText = new MimeBodyPart();
                plainText.setContent(body, "text/plain; " + charset);
                attachment.addBodyPart(plainText, 0);
            } else {
                // The alternative multipart is wrapped in a body part and put first, so the text
                // comes before the attached parts of the mixed multipart.
                MimeBodyPart tmp = new MimeBodyPart();
                tmp.setContent(alternative);
                attachment.addBodyPart(tmp, 0);
            }
            message.setContent(attachment);
        } else {
            // With no attachments, the alternative is used when an HTML body filled it; otherwise
            // the body goes out as a single plain-text part via setText.
            if (0 != alternative.getCount()) {
                message.setContent(alternative);
            } else {
                message.setText(body);
            }
        }
    }

    @Override
    public void sendMail(Mail mail, Properties properties) throws MailException {
        // A charset property of UTF-8 yields "charset=UTF-8", which the helpers append to
        // "text/plain; " and "text/html; ".
        String charset = "charset=" + properties.getProperty("charset");
        Session session = getSession(properties);

        Message message = new MimeMessage(session);
        try {
            message.setSubject(mail.getSubject());

            // From is only set when the mail supplies one.
            if (mail.getFrom() != null) {
                InternetAddress internetAddress = new InternetAddress(mail.getFrom());
                message.setFrom(internetAddress);
            }

            setRecipients(message, Message.RecipientType.TO, mail.getTo());
            setRecipients(message, Message.RecipientType.CC, mail.getCc());
            setRecipients(message, Message.RecipientType.BCC, mail.getBcc());

            MimeMultipart related = new MimeMultipart("related");
            MimeMultipart attachment = new MimeMultipart("mixed");
            MimeMultipart alternative = new MimeMultipart("alternative");

            // The content must be a String, or the cast throws and the exception is wrapped as
            // MailException below.
            String body = (String) mail.getContent();
            List<MailFile> files = mail.getFiles();

            boolean html = mail.isHtml();

            // Non-HTML mails and null bodies leave alternative empty, so setContent falls back to
            // setText.
            if (html && body != null) {
                setHtmlText(related, alternative, body, charset, files);
            }
            setContent(message, alternative, attachment, body, charset);

            if (properties.getProperty("mail.transport.protocol") != null) {
                Transport tr = session.getTransport();
                // Host, username and password are read from the same properties that configured
                // the session.
                tr.connect(properties.getProperty("mail.smtp.host"), properties.getProperty("username"), properties.getProperty("password"));
                // sendMessage does not call saveChanges itself, unlike Transport.send, so the
                // headers must be updated here before sending.
                message.saveChanges(); // don't forget this
                tr.sendMessage(message, message.getAllRecipients());
                tr.close();
            } else {
                Transport.send(message);
            }
        } catch (Exception ex) {
            // Address, I/O and messaging errors all end up here, reported with the To list.
            throw new MailException("Error during send mail to : " + Arrays.toString(mail.getTo()), ex);
        }
    }

    // Sets the given addresses as recipients of the given type; does nothing when there are none.
    private void setRecipients(Message message, Message.RecipientType recipientType, String[] mails) throws AddressException, MessagingException {

        if (mails != null && mails.length > 0) {
            InternetAddress[] mailsToInternetAddress = new InternetAddress[mails.length];
            for (int i = 0; i < mails.length; i++) {
                mailsToInternetAddress[i] = new InternetAddress(mails[i]);
            }
            message.setRecipients(recipientType, mailsToInternetAddress);
        }
    }
}
