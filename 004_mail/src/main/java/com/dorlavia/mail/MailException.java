/*
 * Checked exception signalling a mail failure, optionally wrapping its underlying cause.
 */
package com.dorlavia.mail;

public class MailException extends Exception {
    
    public MailException() {
    }

    public MailException(String message, Throwable cause) {
        super(message, cause);
    }
}
