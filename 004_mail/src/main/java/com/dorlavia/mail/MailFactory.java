/*
 * Hands out one shared MailServiceImpl instance, created when the class loads.
 */
package com.dorlavia.mail;

public class MailFactory {

    private static MailService theMailService = new MailServiceImpl();

    public static MailService getMailService() {
        return theMailService;
    }
}
