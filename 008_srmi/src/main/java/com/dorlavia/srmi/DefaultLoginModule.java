/*
 * Declares an empty public class that has no fields or methods.
 */
package com.dorlavia.srmi;

public class DefaultLoginModule {
}
