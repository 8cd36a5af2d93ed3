package com.galmelia.core.entity;

/**
 * Error thrown by the services; it travels back to the client through SRMI.
 */
@SuppressWarnings("serial")
public class ErrorException extends Exception {

    /**
     * Key of the message to show to the user, null for a technical error.
     */
    private String bundle;

    public ErrorException() {
        super();
    }

    public ErrorException(final String message) {
        super(message);
    }

    public ErrorException(final Throwable cause) {
        super(cause);
    }

    public ErrorException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ErrorException(final String message, final String bundle) {
        super(message);
        this.bundle = bundle;
    }

    public String getBundle() {
        return this.bundle;
    }

}
