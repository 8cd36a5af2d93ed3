/*
 * ErrorException subtype created either with no arguments or with a message and a bundle name
 * passed to the parent.
 */
package com.galmelia.core.entity;

@SuppressWarnings("serial")
public class LimitedException extends ErrorException {

    public LimitedException() {
        super();
    }

    public LimitedException(final String message, final String bundle) {
        super(message, bundle);
    }

}
