/*
 * Sends templated HTML mails. The constructor reads a template resource as UTF-8 and loads a
 * properties resource from the classpath. Each sendMail call replaces placeholder keys in copies
 * of the body and subject, builds an HTML Mail with the given To addresses, optional Bcc and a
 * From taken from the properties, and passes it with the same properties to the service from
 * MailFactory.
 */
package com.dorlavia.mail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Mailer {
    
    
    private Logger LOG = Logger.getLogger(Mailer.class.getName());
    private Properties mailProperties;
    private String mailContent;
    private String mailSubject;
    
    private Locale locale;

    public Mailer(String mailFileName, String mailSubject, Locale locale) {
        // Uses the properties resource at the classpath root named mail.properties.
        this(mailFileName, mailSubject, "/mail.properties", locale);
    }

    public Mailer(String mailFileName, String mailSubject, String propertiesFileName, Locale locale) {
        // An IOException while reading the template is only logged, leaving the content, subject,
        // properties and locale unset. A properties failure escapes as IllegalStateException
        // because it is unchecked.
        try {
            // A missing resource gives a null stream, which convertStreamToString turns into null
            // content.
            InputStream mailValidationStream = Mailer.class.getResourceAsStream(mailFileName);
            mailContent = convertStreamToString(mailValidationStream);
            this.mailSubject = mailSubject;
            mailProperties = getProperties(propertiesFileName);
            this.locale = locale;
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Keys are replaced literally, not as regular expressions, and every occurrence is replaced in
     * both body and subject. For example, {"{code}": "42"} turns "Your code is {code}" into "Your
     * code is 42". Map iteration order matters if a value itself contains another key.
     */
    public void sendMail(Map<String, String> valuesToReplace, String... mailString) throws IOException, MailException {
        String newMailContent = new String(mailContent);
        String newMailSubject = new String(mailSubject);

        if (valuesToReplace != null) {
            for (Map.Entry<String, String> valueToReplace : valuesToReplace.entrySet()) {
                String key = valueToReplace.getKey();
                String value = valueToReplace.getValue();
                newMailContent =  newMailContent.replace(key, value);
                newMailSubject = newMailSubject.replace(key, value);
            }
        }

        Mail mail = new Mail();
        mail.setContent(newMailContent);
        mail.setHtml(true);
        mail.setSubject(newMailSubject);
        mail.addTo(mailString);
        if(mailProperties.getProperty("mail.bbc") != null) {
            mail.addBcc(mailProperties.getProperty("mail.bbc").split(","));
        }
        mail.setFrom(mailProperties.getProperty("mail.from"));
        MailFactory.getMailService().sendMail(mail, mailProperties);
    }

    private Properties getProperties(String propertiesName) {
        Properties props = new Properties();

        try {
            // A missing resource passes null to load, and the resulting exception, like any read
            // error, is rethrown as IllegalStateException.
            props.load(Mailer.class.getResourceAsStream(propertiesName));
            return props;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String getMailProperty(String key) {
        return mailProperties.getProperty(key);
    }

    /**
     * Reads line by line and appends "\n" after each line, so any original line endings become
     * "\n" and the result always ends with one. A null stream returns null, and the stream is
     * closed in finally even when reading fails.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        if (is != null) {
            StringBuilder sb;
            String line;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    public Locale getLocale() {
        return locale;
    }
}
