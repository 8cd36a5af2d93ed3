/*
 * Checked reflection-layer error; package-private constructors mean only this package creates it.
 */
package com.dorlavia.srmi.reflect;

public class ReflectException extends Exception {

    ReflectException(String message) {
        super(message);
    }

    ReflectException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
