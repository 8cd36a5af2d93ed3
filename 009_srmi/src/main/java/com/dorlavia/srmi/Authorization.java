/*
 * Supplies the login and password that a client sends when it authenticates.
 */
package com.dorlavia.srmi;

public interface Authorization {

    public String getLogin();

    public String getPassword();
}
