/*
 * Error type built from a message, which it passes to its ErrorException parent.
 */
package com.galmelia.core.entity;

@SuppressWarnings("serial")
public class AccessException extends ErrorException {

    public AccessException(String message) {
        super(message);
    }

}
