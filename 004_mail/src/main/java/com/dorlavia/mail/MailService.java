/*
 * Contract for sending a Mail with caller-supplied Properties, failing with MailException.
 */
package com.dorlavia.mail;

import java.util.Properties;

public interface MailService {

    void sendMail(Mail mail, Properties properties) throws MailException;
}
